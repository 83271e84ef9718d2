package app.ui;

import com.fenvalin.textcrypter.CryptFragment;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Runs when the ads SDK has finished initialising, and starts loading the interstitial.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    public final CryptFragment owner;

    public AdInitListener(CryptFragment owner) {
        // Held so the SDK callback can reach the fragment that started initialisation.
        this.owner = owner;
    }

    @Override
    public final void onInitializationComplete() {
        // loadInterstitial itself waits until enough actions have been counted.
        owner.loadInterstitial();
    }
}
