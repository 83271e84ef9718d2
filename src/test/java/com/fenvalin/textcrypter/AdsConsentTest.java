package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.PopupMenu;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import app.ui.CryptoSettings;

@RunWith(RobolectricTestRunner.class)
public class AdsConsentTest {
    @Before
    public void firstStart() {
        // Each test starts from first-run settings, so the counter and the loaded ad are reset.
        Launcher.resetSettings();
    }

    @Test
    public void consentThenInterstitialLoadedShownAndReleased() {
        CryptFragment crypt = Launcher.start().cryptFragment;
        // On first start consent allows ads, the SDK is initialized and the banner placeholder
        // shows "Ad".
        assertTrue(crypt.consentManager.canRequestAds());
        assertTrue(crypt.adsInitialized.get());
        assertEquals("Ad", crypt.adView.getText().toString());
        assertNull(CryptoSettings.interstitialAd);

        // The counter starts at 3: the first menu click makes it 4 and loads an ad.
        crypt.methodLabel.performClick();
        Launcher.idle();
        InterstitialAd loaded = CryptoSettings.interstitialAd;
        assertNotNull(loaded);
        assertEquals(4, CryptoSettings.rounds);

        // The next click shows it; the full-screen callback releases it and the menu still opens.
        crypt.methodLabel.performClick();
        Launcher.idle();
        assertNull(CryptoSettings.interstitialAd);
        // Showing the ad resets the counter to 0.
        assertEquals(0, CryptoSettings.rounds);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The method menu still opens, with its 15 entries, after the ad.
        assertEquals(15, menu.getMenu().size());

        // Released, a later load runs once the counter is back at 4.
        for (int click = 0; click < 4; click++) {
            crypt.methodLabel.performClick();
            Launcher.idle();
        }
        assertNotNull(CryptoSettings.interstitialAd);
        // A fresh ad, not the one already shown and released.
        assertNotSame(loaded, CryptoSettings.interstitialAd);
    }
}
