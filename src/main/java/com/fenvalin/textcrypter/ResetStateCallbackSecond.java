package com.fenvalin.textcrypter;

import app.ui.CryptoSettings;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Behaves the same as ResetStateCallback: a dismissed ad, or one that fails to show, clears CryptoSettings.interstitialAd.
 */
public final class ResetStateCallbackSecond extends FullScreenContentCallback {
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
