/*
 * Checks the Crypt tab's text methods by setting its fields, picking menu items and radios, and
 * reading the output field, which the tab recomputes as input, key or method change. Known pairs
 * of plain and encoded text run forward in encrypt mode and back in decrypt mode. Hashes are
 * checked on "abc" across the size radios. The RSA tests grant or deny camera and storage before
 * picking the RSA item.
 */
package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.view.View;
import android.widget.PopupMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The Crypt tab's text methods, driven through the tab's own fields, method menu and radios. */
@RunWith(RobolectricTestRunner.class)
public class CryptMethodsTest {
    private static final String T = "Hello World\nsecond line";
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MainActivity activity;
    private CryptFragment tab;

    @Before
    public void start() {
        Launcher.resetSettings();
        activity = Launcher.start();
        tab = activity.cryptFragment;
    }

    private void pick(int itemId) {
        tab.methodLabel.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // No idle follows the click; the tests read the output at once, so the method change must
        // take effect synchronously.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private String type(String text) {
        // Output is read straight after the text is set, because the tab recomputes it as the
        // input changes.
        tab.inputText.setText(text);
        return output();
    }

    private String output() {
        return tab.outputText.getText().toString();
    }

    /** Rows of {menu item, key or null, plain text, encrypted text}: encrypt, then Decrypt takes it back. */
    private void roundTrips(Object[][] rows) {
        for (Object[] row : rows) {
            // Encrypt is clicked before each pick, so every row starts in encrypt mode whatever
            // the row before it left.
            tab.encryptRadio.performClick();
            pick((Integer) row[0]);
            type((String) row[2]);
            // A null key leaves the field as it is. A given key is set after the input, so the
            // output check relies on the tab recomputing when the key changes.
            if (row[1] != null) {
                tab.keyText.setText((String) row[1]);
            }
            assertEquals(row[3], output());
            tab.decryptRadio.performClick();
            // The expected encrypted text is typed in decrypt mode and must give the plain text
            // back; for example Caesar with key 3 turns "Khoor" back into "Hello".
            assertEquals(row[2], type((String) row[3]));
        }
    }

    @Test
    public void keyCiphersEncryptWithTheTypedKeyAndDecryptBack() {
        roundTrips(new Object[][] {
            {R.id.scrypt_Cipher, "LOL", T, "6+Abd3hNObYz1+HsaC1+HPkfEVKS9wppNs8TD+T3jhg=\n"},
            {R.id.scrypt_EAS, "secret", T, "nvnFimcyLp20tER828dAb/0wASiGkohRL+/jIDYDJ33="},
            {R.id.scrypt_CAESAR, "3", T, "Khoor Zruog\nvhfrqg olqh"},
            {R.id.scrypt_VIGENRE, "LEMON", T, "Sixzb Hsdzq\ndiocao pubr"},
        });
        // The key field's input type as left by the last item picked, Vigenère: plain text in
        // capital letters, no longer hidden.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, tab.keyText.getInputType());
    }

    @Test
    public void textEncodingsTurnBack() {
        // None of these use a key; for example H is 48 in the hex form and 110 in the octal form,
        // 72 in decimal both ways.
        roundTrips(new Object[][] {
            {R.id.scrypt_Binary, null, T, "0100100001100101011011000110110001101111001000000101011101101111011100100110110001100100"
                + "000010100111001101100101011000110110111101101110011001000010000001101100011010010110111001100101"},
            {R.id.scrypt_Hex, null, T, "48656c6c6f20576f726c640a7365636f6e64206c696e65"},
            {R.id.scrypt_Octal, null, T, "110 145 154 154 157 40 127 157 162 154 144 12 163 145 143 157 156 144 40 154 151 156 145 "},
            {R.id.scrypt_Reverser, null, T, "enil dnoces\ndlroW olleH"},
            {R.id.scrypt_Base32, null, T, "JBSWY3DPEBLW64TMMQFHGZLDN5XGIIDMNFXGK==="},
            {R.id.scrypt_Base64, null, T, "SGVsbG8gV29ybGQKc2Vjb25kIGxpbmU="},
            // ASCII decoding reads back codes 32..255 from the run-together digits, so its text is one line.
            {R.id.scrypt_Ascii, null, "Hello {World} ~ é|", "7210110810811132123871111141081001253212632233124"},
        });
    }

    @Test
    public void hashesGiveKnownDigestsForEachSizeAndHideDecrypt() {
        pick(R.id.scrypt_MD);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", type("abc"));
        // A hash can't be turned back, so the decrypt radio is hidden once one is picked, and it
        // stays hidden across sizes.
        assertEquals(View.INVISIBLE, tab.decryptRadio.getVisibility());
        // Later picks reuse the typed "abc" without typing again, since the output recomputes on a
        // method change.
        pick(R.id.scrypt_SHA1);
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", output());
        pick(R.id.scrypt_SHA2);
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", output());
        // The expand radios switch the SHA-2 size, and each digest appears at once: 128 hex digits
        // for 512 bits, 56 for 224 and 96 for 384.
        tab.expandRadio2.performClick();
        assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
            + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f", output());
        tab.expandRadio3.performClick();
        assertEquals("23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7", output());
        tab.expandRadio4.performClick();
        assertEquals("cb00753f45a35e8bb5a03d699ac65007272c32ab0eded163"
            + "1a8b605a43ff5bed8086072ba1e7cc2358baeca134c825a7", output());
        assertEquals(View.INVISIBLE, tab.decryptRadio.getVisibility());
    }

    @Test
    public void clearedInputGivesEmptyOutput() {
        type(T);
        // Clearing the input must clear the output too, not leave the last result.
        assertEquals("", type(""));
    }

    @Test
    public void eyeButtonShowsAndHidesTheKey() {
        int hidden = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        // The key starts hidden as a password, and each eye click switches between that and plain
        // text.
        assertEquals(hidden, tab.keyText.getInputType());
        tab.viewKeyButton.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, tab.keyText.getInputType());
        tab.viewKeyButton.performClick();
        assertEquals(hidden, tab.keyText.getInputType());
    }

    @Test
    public void rsaItemOpensTheRsaScreenWithCameraAndStorageGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        pick(R.id.scrypt_RSA);
        assertEquals(RSAActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rsaItemWithPermissionsRefusedAsksAndShowsTheMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        pick(R.id.scrypt_RSA);
        // The toast uses the tab's stored message, and the only activity started is the permission
        // request.
        assertEquals(tab.cameraPermissionMessage, ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
