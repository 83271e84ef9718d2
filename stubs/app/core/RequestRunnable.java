// Stand-in for UMP's consent-information update task: with no consent server, the answer is that consent is not
// required (status 1); it is stored where ConsentManager.canRequestAds reads it and reported to the success listener.
package app.core;

import android.app.Activity;

import app.ui.ConsentUpdateListener;
import callbacks.ConsentErrorListener;
import com.google.android.ump.ConsentRequester;
import com.google.android.ump.ConsentRequestParameters;

public final class RequestRunnable implements Runnable {
    private final ConsentRequester requester;
    private final ConsentUpdateListener successListener;
    private final ConsentErrorListener errorListener;

    public RequestRunnable(ConsentRequester requester, Activity activity, ConsentRequestParameters parameters,
                           ConsentUpdateListener successListener, ConsentErrorListener errorListener, int kind) {
        this.requester = requester;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        boolean saved = requester.store.preferences.edit()
                .putInt("consent_status", 1)
                .putString("privacy_options_requirement_status", "NOT_REQUIRED")
                .commit();
        if (saved) {
            successListener.onConsentInfoUpdateSuccess();
        } else {
            errorListener.onConsentInfoUpdateFailure();
        }
    }
}
