// Stand-in for androidx.core.app.ActivityCompat.requestPermissions under another name, over the framework call.
package support;

import android.app.Activity;

public final class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        b0.a_2.e(activity, permissions, requestCode);
    }
}
