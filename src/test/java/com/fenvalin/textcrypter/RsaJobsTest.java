/*
 * Exercises RSAActivity as it is reached from the crypt tab's method menu. The tests cover
 * generating a named key pair and encrypting typed text at once. They cover picking the stored
 * pair after the static KeyHolder keys are cleared, and decrypting with its private key. They also
 * cover refusing a blank name, deleting a key after confirmation, sharing a key file through a
 * chooser with a readable content Uri, and importing a private key from a picked file. Every test
 * reaches the screen through start(), so the method popup and the recorded intent lie on each
 * path.
 */
package com.fenvalin.textcrypter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.core.content.FileProvider;

import app.ui.KeyHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RsaJobsTest {
    @Before
    public void firstStart() {
        Launcher.resetSettings();
        // Granted for every test; no test here answers a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Launches the app and opens the RSA screen from the Crypt tab's method menu. */
    private static RSAActivity start() {
        MainActivity main = Launcher.start();
        main.cryptFragment.methodLabel.performClick();
        clickPopupItem(R.id.scrypt_RSA);
        // The method item starts RSAActivity without asking for a result; Robolectric only records
        // the start, so the activity is built from the recorded intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RSAActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RSAActivity.class, started).setup().get();
    }

    /** Opens the key dialog; with a name, generates a pair under it. */
    private static Dialog keyDialog(RSAActivity activity, String name) {
        // The dialog taken is the latest one shown after the keys button; with a null name it is
        // only opened, for picking from its list.
        activity.findViewById(R.id.rsa_btnKeys).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.popupras_txtName)).setText(name);
            // Generating adds a row to keyListView, which the delete test counts.
            dialog.findViewById(R.id.popupras_imgGen).performClick();
        }
        return dialog;
    }

    private static void clickRow(RSAActivity activity, int buttonId) {
        // Row 0 is built anew from the adapter instead of being taken from the list, and its
        // button carries whatever click listener the adapter attached.
        activity.keyListView.getAdapter().getView(0, null, activity.keyListView).findViewById(buttonId).performClick();
    }

    private static void clickPopupItem(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // InputStream.transferTo needs Java 9 or later.
        in.transferTo(out);
        return out.toByteArray();
    }

    @Test
    public void generatedPairEncryptsAndPickedKeyDecryptsInNewActivity() {
        RSAActivity first = start();
        // OK applies the generated pair to the activity; from then on, typing into inputText fills
        // resultText.
        keyDialog(first, "alice").findViewById(R.id.popupras_imgOK).performClick();
        first.inputText.setText("secret text");
        // The result is read right after setText with no idling, so the encryption runs
        // synchronously on the text change.
        String encrypted = first.resultText.getText().toString();
        assertNotEquals("", encrypted);

        KeyHolder.publicKey = null; // a restart loses the static pair
        KeyHolder.privateKey = null;
        RSAActivity second = start();
        Dialog dialog = keyDialog(second, null);
        // Picking row 0 loads the pair stored under alice and puts its name back in the name
        // field.
        clickRow(second, R.id.rsa_key_info_pick);
        assertEquals("alice", second.nameText.getText().toString());
        // Unchecking this applies the private key, which decryption needs.
        second.publicKeyOption.setChecked(false);
        dialog.findViewById(R.id.popupras_imgOK).performClick();
        // The mode is switched before input, so the text change decrypts instead of encrypting.
        second.findViewById(R.id.rdoRSA_DeCrypt).performClick();
        second.inputText.setText(encrypted);
        assertEquals("secret text", second.resultText.getText().toString());
    }

    @Test
    public void blankNameIsRefused() {
        RSAActivity activity = start();
        // An empty name is refused before any pair is stored, so the list stays empty.
        keyDialog(activity, "");
        assertEquals("Name is blank!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.keyListView.getAdapter().getCount());
    }

    @Test
    public void deletedKeyLeavesList() {
        RSAActivity activity = start();
        keyDialog(activity, "bob");
        assertEquals(1, activity.keyListView.getAdapter().getCount());
        clickRow(activity, R.id.rsa_key_info_trash);
        // The trash button only asks first; the positive button deletes, and idling lets the list
        // refresh.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.keyListView.getAdapter().getCount());
    }

    @Test
    public void shareChooserStreamReadsKeyFile() throws Exception {
        RSAActivity activity = start();
        keyDialog(activity, "carol");
        clickRow(activity, R.id.rsa_key_info_share);
        // The public share item starts a chooser that wraps the send intent.
        clickPopupItem(R.id.rsa_share_public);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // This read grant lets the receiving app open the content Uri.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, target.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals("text/plain", target.getType());
        Uri uri = target.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The streamed bytes equal the stored public key byte for byte.
        assertArrayEquals(KeyHolder.publicKey, read(activity.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void importMenuPrivateItemSetsPrivateKey() throws Exception {
        RSAActivity activity = start();
        // These bytes are not a real key; the test only checks that they reach the key field as
        // Base64 without line breaks.
        byte[] key = {1, 2, 3, 4};
        File file = new File(activity.getFilesDir(), "imported.txt");
        Files.write(file.toPath(), key);
        activity.findViewById(R.id.rsa_btnImport).performClick();
        clickPopupItem(R.id.rsa_import_file_privateKey);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A content Uri under the provider's files root, of the kind a document picker hands back.
        Uri uri = FileProvider.getPathStrategy(activity, "com.fenvalin.textcrypter.provider").getUriForFile(file);
        // The Uri is delivered as the picker's answer; idling lets the activity read it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PRIVATE", activity.importKeyType);
        // Importing a private key also unchecks the public option.
        assertFalse(activity.publicKeyOption.isChecked());
        assertEquals(Base64.encodeToString(key, Base64.NO_WRAP), activity.keyText.getText().toString());
    }
}
