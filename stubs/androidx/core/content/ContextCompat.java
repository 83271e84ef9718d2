// Stand-in for androidx.core.content.ContextCompat, which the Maven build can't have: checkSelfPermission over the
// framework call.
package androidx.core.content;

import android.content.Context;

public final class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
