package com.fenvalin.textcrypter;

import app.ui.CryptoSettings;

/**
 * Clears the shared CryptoSettings.interstitialAd from both l and o, and ignores q.
 */
public final class ResetStateCallback extends androidx.activity.result.c_2 {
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
