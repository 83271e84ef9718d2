// Stand-in for androidx.core.content.ContextCompat (obfuscated as c0.a_2): checkSelfPermission over the framework call.
package c0;

import android.content.Context;

public final class a_2 {
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
