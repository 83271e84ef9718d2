/*
 * Runs when the consent flow finishes: it starts the ads library once if consent allows ads, then
 * shows the privacy options.
 */
package app.ui;

import com.google.android.gms.ads.MobileAds;
import com.fenvalin.textcrypter.ConsentManager;
import com.fenvalin.textcrypter.FileActivity;

public final class FileReadyCallback implements ConsentManager.ConsentCallback {
        public final FileActivity activity;

        public FileReadyCallback(FileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete() {
            // initialize ads only once
            if (activity.consentManager.canRequestAds() && !activity.adsInitialized.getAndSet(true)) {
                MobileAds.initialize(activity, new FileActionCallback(activity));
            }
            activity.consentManager.showPrivacyOptions();
        }
    }
