package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.widget.PopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import app.ui.CryptoSettings;
import app.ui.EncryptDbAdapter;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    @After
    public void resetSettings() {
        CryptoSettings.language = "ENG";
        CryptoSettings.spaceToNewline = false;
        CryptoSettings.separatorToNewline = false;
        CryptoSettings.separator = "|";
    }

    private SettingActivity open() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private String config(Activity a) throws Exception {
        return new String(Files.readAllBytes(new File(a.getFilesDir(), "socpaytextcrypt_config.txt").toPath()), "UTF-8");
    }

    @Test
    public void choosingFrenchRelabelsTheScreenAndIsSaved() throws Exception {
        SettingActivity s = open();
        assertEquals("Space", s.spaceCheckBox.getText().toString());
        s.languageSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FRA", CryptoSettings.language);
        assertEquals("Langue: ", s.languageLabel.getText().toString());
        assertEquals("Espacer", s.spaceCheckBox.getText().toString());
        s.saveButton.performClick();
        assertTrue(config(s).contains("@~FRA@~"));
        assertEquals("Langue: ", open().languageLabel.getText().toString());
    }

    @Test
    public void savedOptionsComeBackAndSplitScannedText() throws Exception {
        SettingActivity s = open();
        s.spaceCheckBox.setChecked(true);
        s.otherCheckBox.setChecked(true);
        s.otherEditText.setText(" ; ");
        s.saveButton.performClick();
        assertTrue(config(s).endsWith("@~1@~1@~;"));

        SettingActivity again = open();
        assertTrue(again.spaceCheckBox.isChecked());
        assertTrue(again.otherCheckBox.isChecked());
        assertEquals(";", again.otherEditText.getText().toString());
        assertEquals("a\nb\nc", CryptoSettings.formatText("a b;c"));
    }

    @Test
    public void backupThenRestoreBringsTheHistoryBack() throws Exception {
        EncryptDbAdapter db = new EncryptDbAdapter(open());
        db.open();
        db.insertQr(new Date(), "SCAN", "kept row", "", "", "");
        // As on a device, the public Download folder lies on the external storage and exists.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

        SettingActivity s = open();
        s.backupButton.performClick();
        File[] backups = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ENCRYPT").listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().matches("FENVALIN_CRYPTER_\\d{4}(_\\d\\d){4}"));

        db.database.delete("tblQR", null, null);
        s.restoreButton.performClick();
        Intent picked = new Intent().setData(DocumentsContract.buildDocumentUri(
                "com.android.externalstorage.documents", "primary:Download/ENCRYPT/" + backups[0].getName()));
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK, picked);

        // The connection opened before the restore, as the tabs keep theirs, reads the row back.
        Cursor c = db.queryQrHistory();
        assertEquals(1, c.getCount());
        assertEquals("kept row", c.getString(c.getColumnIndex("noidung")));
        c.close();
    }

    @Test
    public void everyLocalizedMenuCarriesTheIdsTheListenersCompare() throws Exception {
        String[][] menus = {{"main", "main_rate", "main_setting"},
                {"crypt_camera", "crypt_cam_orc", "crypt_cam_qrcode", "crypt_cam_fromfile"},
                {"chat_conversation", "chat_history_hiden", "chat_history_del", "chat_history_refresh"},
                {"qr_history", "qr_history_del"}};
        String[] langs = {"", "_fra", "_ger", "_span", "_japan", "_korea", "_vie", "_italia", "_portu", "_russ",
                "_china", "_hindi", "_indo"};
        SettingActivity s = open();
        for (String[] m : menus) {
            for (String l : langs) {
                Menu menu = new PopupMenu(s, s.saveButton).getMenu();
                s.getMenuInflater().inflate(R.menu.class.getField(m[0] + l).getInt(null), menu);
                assertEquals(m[0] + l, m.length - 1, menu.size());
                for (int i = 1; i < m.length; i++) {
                    assertEquals(m[i] + l, R.id.class.getField(m[i] + l).getInt(null), menu.getItem(i - 1).getItemId());
                }
            }
        }
    }
}
