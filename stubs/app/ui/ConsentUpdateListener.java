// Stand-in for UMP's OnConsentInfoUpdateSuccessListener: no consent form is needed, so gathering ends at once.
package app.ui;

import android.app.Activity;

import com.fenvalin.textcrypter.ConsentManager;

public final class ConsentUpdateListener {
    public final Activity activity;
    public final ConsentManager.ConsentCallback callback;

    public ConsentUpdateListener(Activity activity, ConsentManager.ConsentCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onConsentInfoUpdateSuccess() {
        callback.onComplete();
    }
}
