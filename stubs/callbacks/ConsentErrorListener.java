// Stand-in for UMP's OnConsentInfoUpdateFailureListener: a failed request still ends consent gathering.
package callbacks;

import com.fenvalin.textcrypter.ConsentManager;

public final class ConsentErrorListener {
    public final ConsentManager.ConsentCallback callback;

    public ConsentErrorListener(ConsentManager.ConsentCallback callback) {
        this.callback = callback;
    }

    public void onConsentInfoUpdateFailure() {
        callback.onComplete();
    }
}
