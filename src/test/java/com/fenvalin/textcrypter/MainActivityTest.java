/*
 * Drives MainActivity from a first start and across a restart. One test checks that the crypt tab
 * shows first with the default method and key, and that choosing navigation item 1 swaps in the
 * barcode tab. The other test saves changed settings, clears the static fields and starts again.
 * It then checks both the fields and the widgets of each tab, so the values can only have come
 * back from what was saved.
 */
package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.CryptoSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void firstStart() {
        // Without this, the values written by the restart test could reach the other test through
        // the static fields.
        Launcher.resetSettings();
    }

    @Test
    public void startShowsTheCryptTabAndSwitchesToTheBarcodeTab() {
        MainActivity activity = Launcher.start();
        assertTrue(activity.cryptFragment.isVisible());
        assertFalse(activity.barcodeFragment.isVisible());
        assertEquals("CIPHER", activity.cryptFragment.methodLabel.getText().toString());
        assertEquals("LOL", activity.cryptFragment.keyText.getText().toString());

        // Item 1 is the barcode tab; idling runs the fragment switch before visibility is checked.
        activity.getActionBar().setSelectedNavigationItem(1);
        Launcher.idle();
        assertFalse(activity.cryptFragment.isVisible());
        assertTrue(activity.barcodeFragment.isVisible());
        assertTrue(activity.barcodeFragment.encodeButton.isShown());
    }

    @Test
    public void savedSettingsComeBackAfterARestart() {
        MainActivity activity = Launcher.start();
        CryptoSettings.text = "first line\nsecond @ line";
        CryptoSettings.mode = "DECRYPT";
        CryptoSettings.operation = "BASE64";
        CryptoSettings.key = "k";
        CryptoSettings.result = "qr text";
        CryptoSettings.chatMode = true;
        CryptoSettings.historyHidden = true;
        CryptoSettings.language = "FRA";
        CryptoSettings.spaceToNewline = true;
        CryptoSettings.separatorToNewline = true;
        CryptoSettings.separator = ";";
        // The reset that follows proves that the values read back below come from the save, not
        // from the fields left in memory.
        CryptoSettings.saveConfig(activity, false);
        activity.finish();

        Launcher.resetSettings();
        MainActivity restarted = Launcher.start();
        assertEquals("first line\nsecond @ line", CryptoSettings.text);
        assertEquals("DECRYPT", CryptoSettings.mode);
        assertEquals("k", CryptoSettings.key);
        assertEquals("qr text", CryptoSettings.result);
        assertTrue(CryptoSettings.chatMode && CryptoSettings.historyHidden);
        assertEquals("FRA", CryptoSettings.language);
        assertTrue(CryptoSettings.spaceToNewline && CryptoSettings.separatorToNewline);
        assertEquals(";", CryptoSettings.separator);
        // The label shows the operation in display form, so the saved BASE64 comes back as "BASE
        // 64".
        assertEquals("BASE 64", restarted.cryptFragment.methodLabel.getText().toString());
        assertEquals("first line\nsecond @ line", restarted.cryptFragment.inputText.getText().toString());
        // The saved result goes to the barcode tab's input field, not to the crypt tab.
        assertEquals("qr text", restarted.barcodeFragment.inputText.getText().toString());
        // The test expects position 1 for the saved DECRYPT mode.
        assertEquals(1, restarted.cryptFragment.modeSpinner.getSelectedItemPosition());
        // The label is French because the saved language, FRA, is applied when the tab is made.
        assertEquals("Crypter", restarted.cryptFragment.encryptRadio.getText().toString());
    }
}
