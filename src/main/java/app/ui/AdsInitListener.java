/*
 * Runs when consent gathering finishes for a CryptFragment. If ads may be requested, it starts
 * Mobile Ads initialization at most once for the fragment's flag. It then asks the consent manager
 * to show privacy options either way.
 */
package app.ui;

import com.google.android.gms.ads.MobileAds;
import com.fenvalin.textcrypter.ConsentManager;
import com.fenvalin.textcrypter.CryptFragment;

public final class AdsInitListener implements ConsentManager.ConsentCallback {
    public final CryptFragment owner;

    @Override // com.fenvalin.textcrypter.ConsentManager.ConsentCallback
    public final void onComplete() {
        CryptFragment cryptFragment = this.owner;
        if (cryptFragment.consentManager.canRequestAds()) {
            // getAndSet(true) returns the previous value, so only the call that first flips the
            // flag starts initialization.
            if (!cryptFragment.adsInitialized.getAndSet(true)) {
                MobileAds.initialize(cryptFragment.getActivity(), new AdInitListener(cryptFragment));
            }
        }
        cryptFragment.consentManager.showPrivacyOptions();
    }

    public AdsInitListener(CryptFragment cryptFragment) {
        this.owner = cryptFragment;
    }
}
