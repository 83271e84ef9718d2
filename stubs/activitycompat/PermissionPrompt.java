// Stand-in for androidx.core.app.ActivityCompat.requestPermissions under another name, over the framework call.
package activitycompat;

import android.app.Activity;

public final class PermissionPrompt {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        b0.a_2.e(activity, permissions, requestCode);
    }
}
