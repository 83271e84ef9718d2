package app.core;

import android.util.Base64;

// Standard Base64 decoding, handed on to the framework (line breaks and spaces are skipped).
public final class Base64Utils {

    public static byte[] decode(final String text) {
        // DEFAULT means the standard alphabet with padding, not the URL-safe one.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
