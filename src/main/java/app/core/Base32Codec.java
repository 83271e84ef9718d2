/*
 * Converts bytes to Base32 text and back; each call builds a fresh codec, so no state is shared
 * between calls.
 */
package app.core;

import org.apache.commons.codec.binary.Base32;

// RFC 4648 Base32, handed on to commons-codec.
public final class Base32Codec {

    public static String encode(final byte[] data) {
        return new Base32().encodeAsString(data);
    }

    public static byte[] decode(final String text) {
        return new Base32().decode(text);
    }
}
