// Stand-in for Google Mobile Ads' InterstitialAd (obfuscated as x2.a_2): no ad service is reached; a load answers
// through the load callback on the main thread, and showing reports shown then dismissed through the full-screen callback.
package x2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.c_2;

public class a_2 {
    private c_2 callback;

    /** load(context, adUnitId, request, loadCallback). */
    public static void b(Context context, String adUnitId, n2.e_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.p(new a_2()));
    }

    /** setFullScreenContentCallback. */
    public void c(c_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.q();
            callback.l();
        }
    }
}
