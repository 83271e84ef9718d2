/*
 * Wraps the User Messaging Platform consent information obtained from a context. requestConsent
 * marks that information as requested under its lock. It then hands a RequestRunnable, carrying
 * the request parameters and both listeners, to the requester's executor. canRequestAds and
 * showPrivacyOptions read the requested flag under the same lock and consult stored preferences
 * only once it is set. Before any request, canRequestAds treats the status as 0 and returns false.
 */
package com.fenvalin.textcrypter;

import android.app.Activity;
import android.content.Context;

import app.core.RequestRunnable;
import app.ui.ConsentUpdateListener;
import callbacks.ConsentErrorListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.ConsentRequester;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.PrivacyOptionsRequirementStatus;

public final class ConsentManager {
    public final ConsentInformation consentInfo;
    public static ConsentManager instance;

    public ConsentManager(Context context) {
        this.consentInfo = UserMessagingPlatform.get(context).getConsentInformation();
    }

    /**
     * Returns true only when the stored "consent_status" is 1 or 3; an unset preference reads as
     * 0, so the result is false.
     */
    public final boolean canRequestAds() {
        ConsentInformation info = this.consentInfo;
        boolean requested;
        synchronized (info.lock) {
            requested = info.requested;
        }
        int status;
        if (!requested) {
            status = 0;
        } else {
            status = info.store.preferences.getInt("consent_status", 0);
        }
        return status == 1 || status == 3;
    }

    public final void showPrivacyOptions() {
        ConsentInformation info = this.consentInfo;
        boolean requested;
        synchronized (info.lock) {
            requested = info.requested;
        }
        // The stored privacy options requirement status is read only after a request, defaulting
        // to "UNKNOWN" when none was saved.
        if (requested) {
            PrivacyOptionsRequirementStatus.fromName(info.store.preferences.getString("privacy_options_requirement_status", "UNKNOWN"));
        }
    }

    public interface ConsentCallback {
        void onComplete();
    }

    public final void requestConsent(Activity activity, ConsentCallback callback) {
        ConsentDebugSettings.Builder builder = new ConsentDebugSettings.Builder(activity);
        builder.testDeviceIds.add("TEST-DEVICE-HASHED-ID");

        ConsentDebugSettings debugSettings = builder.build();
        ConsentRequestParameters.Builder consentRequestBuilder = new ConsentRequestParameters.Builder();
        consentRequestBuilder.debugSettings = debugSettings;
        ConsentRequestParameters consentRequest = new ConsentRequestParameters(consentRequestBuilder);
        ConsentInformation info = this.consentInfo;
        ConsentUpdateListener successListener = new ConsentUpdateListener(activity, callback);
        ConsentErrorListener errorListener = new ConsentErrorListener(callback);
        // The flag is set before the runnable is queued, so any status read after this point
        // already consults the stored preferences.
        synchronized (info.lock) {
            info.requested = true;
        }
        ConsentRequester requester = info.requester;
        requester.executor.execute(new RequestRunnable(requester, activity, consentRequest, successListener, errorListener, 1));
    }
}
