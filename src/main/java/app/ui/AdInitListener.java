package app.ui;

import com.fenvalin.textcrypter.CryptFragment;

/**
 * Runs when the ads SDK has finished initialising, and starts loading the interstitial.
 */
public final class AdInitListener implements s2.b_2 {
    public final CryptFragment owner;

    public AdInitListener(CryptFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        // loadInterstitial itself waits until enough actions have been counted.
        owner.loadInterstitial();
    }
}
