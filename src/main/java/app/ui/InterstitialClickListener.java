/*
 * Handles a FileActivity click. It shows a loaded interstitial ad or, when none is loaded and
 * consent allows, requests one, and then runs the activity's action in every case.
 */
package app.ui;

import android.view.View;

import com.fenvalin.textcrypter.FileActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialClickListener implements View.OnClickListener {
    public final FileActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        FileActivity fileActivity = this.activity;
        // The counter rises on every click and returns to 0 only when an ad is shown.
        CryptoSettings.rounds = CryptoSettings.rounds + 1;
        InterstitialAd interstitialAd = CryptoSettings.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.show(fileActivity);
            CryptoSettings.rounds = 0;
        } else {
            if (fileActivity.consentManager.canRequestAds()) {
                fileActivity.requestAd();
            }
        }

        this.activity.runAction();
    }

    public InterstitialClickListener(FileActivity fileActivity) {
        this.activity = fileActivity;
    }
}
