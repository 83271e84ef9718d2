package com.fenvalin.textcrypter;

import app.ui.CryptoSettings;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Clears the shared CryptoSettings.interstitialAd when the ad is dismissed or fails to show; its showing is ignored.
 */
public final class ResetStateCallback extends FullScreenContentCallback {
    @Override
    public final void onAdShowedFullScreenContent() {
    }


    @Override
    public final void onAdDismissedFullScreenContent() {
        CryptoSettings.interstitialAd = null;
    }


    @Override
    public final void onAdFailedToShowFullScreenContent() {
        CryptoSettings.interstitialAd = null;
    }

}
