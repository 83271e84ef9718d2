package com.fenvalin.textcrypter;

import app.ui.CryptoSettings;

/**
 * Behaves the same as ResetStateCallback: l and o clear CryptoSettings.interstitialAd.
 */
public final class ResetStateCallbackSecond extends androidx.activity.result.c_2 {
    @Override
    public final void q() {
    }


    @Override
    public final void l() {
        CryptoSettings.interstitialAd = null;
    }


    @Override
    public final void o() {
        CryptoSettings.interstitialAd = null;
    }
}
