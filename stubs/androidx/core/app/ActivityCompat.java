// Stand-in for androidx.core.app.ActivityCompat, which the Maven build can't have: requestPermissions over the framework call.
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
