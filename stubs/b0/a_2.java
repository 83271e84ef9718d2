// Stand-in for androidx.core.app.ActivityCompat (obfuscated as b0.a_2): requestPermissions over the framework call.
package b0;

import android.app.Activity;

public final class a_2 {
    public static void e(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
