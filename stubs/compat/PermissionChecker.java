// Stand-in for androidx.core.content.ContextCompat.checkSelfPermission under another name, over the framework call.
package compat;

import android.content.Context;

public final class PermissionChecker {
    public static int checkPermission(Context context, String permission) {
        return c0.a_2.a(context, permission);
    }
}
