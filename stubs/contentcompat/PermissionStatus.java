// Stand-in for androidx.core.content.ContextCompat.checkSelfPermission under another name, over the framework call.
package contentcompat;

import android.content.Context;

public final class PermissionStatus {
    public static int check(Context context, String permission) {
        return c0.a_2.a(context, permission);
    }
}
