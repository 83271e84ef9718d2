package com.fenvalin.textcrypter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ui.CryptoSettings;
import app.ui.EncryptDbAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeJobsTest {

    private static Result read(Bitmap bm) throws Exception {
        int w = bm.getWidth(), h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))));
    }

    /** Opens the generator the way the fragment does: the text goes through CryptoSettings.result. */
    private static GenBarcodeActivity generator(String text) {
        CryptoSettings.result = text;
        return Robolectric.setupActivity(GenBarcodeActivity.class);
    }

    private static Bitmap shown(GenBarcodeActivity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.genbarcode_imgViewBarcode)).getDrawable()).getBitmap();
    }

    private static String error(GenBarcodeActivity a) {
        return ((TextView) a.findViewById(R.id.genbarcode_lblError)).getText().toString();
    }

    private static void pickOther(GenBarcodeActivity a, int itemId) {
        a.findViewById(R.id.gencode_txtOther).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void textBecomesQrCodeThatReadsBackAndIsRecorded() throws Exception {
        GenBarcodeActivity a = generator("Mã QR ✓ 42");
        Result r = read(shown(a));
        assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());
        assertEquals("Mã QR ✓ 42", r.getText());
        Cursor c = a.historyDb.database.rawQuery("SELECT phanloai, noidung FROM tblQR", null);
        assertTrue(c.moveToFirst());
        assertEquals("CREAT", c.getString(0));
        assertEquals("Mã QR ✓ 42", c.getString(1));
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void radiosAndOtherFormatsRedrawAndBadInputShowsError() throws Exception {
        GenBarcodeActivity a = generator("123456789012");
        a.findViewById(R.id.codegen_rdoCode128).performClick();
        assertEquals(BarcodeFormat.CODE_128, read(shown(a)).getBarcodeFormat());

        pickOther(a, R.id.gencod_ean13);
        Result r = read(shown(a));
        assertEquals(BarcodeFormat.EAN_13, r.getBarcodeFormat());
        assertEquals("1234567890128", r.getText());
        assertEquals(3, a.selectedMode);
        assertTrue(((RadioButton) a.findViewById(R.id.codegen_rdoOther)).isChecked());
        assertEquals("", error(a));

        GenBarcodeActivity bad = generator("12345678901A");
        pickOther(bad, R.id.gencod_ean13);
        assertFalse(error(bad).isEmpty());
        assertFalse(error(bad).contains("IllegalArgumentException"));
        assertEquals(BarcodeFormat.QR_CODE, read(shown(bad)).getBarcodeFormat());
    }

    @Test
    public void code39DrawsCode39() throws Exception {
        GenBarcodeActivity a = generator("ABC-123");
        pickOther(a, R.id.gencod_code39);
        assertEquals("", error(a));
        Result r = read(shown(a));
        assertEquals(BarcodeFormat.CODE_39, r.getBarcodeFormat());
        assertEquals("ABC-123", r.getText());
    }

    private static Bitmap decode(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @Test
    public void saveAsksStoragePermissionThenWritesJpegAndSharePng() throws Exception {
        GenBarcodeActivity a = generator("saved code");
        a.findViewById(R.id.genbarcode_imgSave).performClick();
        assertEquals("Storage permission denied!", ShadowToast.getTextOfLatestToast());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(a.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.genbarcode_imgSave).performClick();
        File[] jpg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Encrypt").listFiles();
        assertEquals(1, jpg.length);
        assertTrue(jpg[0].getName().endsWith(".jpg"));
        assertEquals("saved code", read(decode(jpg[0])).getText());

        a.findViewById(R.id.genbarcode_imgShare).performClick();
        File[] png = new File(Environment.getExternalStorageDirectory(), "ProjectName").listFiles();
        assertEquals(1, png.length);
        assertTrue(png[0].getName().endsWith(".png"));
        assertEquals("saved code", read(decode(png[0])).getText());
    }

    // ---- history ----

    private static GenbarcodeHistoryActivity history() {
        EncryptDbAdapter db = new EncryptDbAdapter(RuntimeEnvironment.getApplication());
        db.open();
        long t = 1_700_000_000_000L;
        db.insertQr(new Date(t), "CREAT", "older text", "", "", "");
        db.insertQr(new Date(t + 60_000), "SCAN", "newer scan", "", "", "");
        db.insertQr(new Date(t + 120_000), "RSA", "a key row", "", "", "");
        return Robolectric.setupActivity(GenbarcodeHistoryActivity.class);
    }

    private static View row(GenbarcodeHistoryActivity a, int i) {
        return a.historyList.getAdapter().getView(i, null, a.historyList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rowsInTable(GenbarcodeHistoryActivity a) {
        Cursor c = a.dbHelper.database.rawQuery("SELECT _id FROM tblQR", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static void press(int button) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyListsNewestFirstWithoutRsaAndFiltersAsTyped() {
        GenbarcodeHistoryActivity a = history();
        assertEquals(2, a.historyList.getAdapter().getCount());
        assertEquals("newer scan", text(row(a, 0), R.id.qr_info_noidung));
        assertTrue(text(row(a, 0), R.id.qr_info_thoigian).endsWith(" - scan"));
        assertTrue(text(row(a, 1), R.id.qr_info_thoigian).endsWith(" - creat"));

        a.searchInput.setText("older");
        assertEquals(1, a.historyList.getAdapter().getCount());
        assertEquals("older text", text(row(a, 0), R.id.qr_info_noidung));
        a.searchInput.setText("key");
        assertEquals(0, a.historyList.getAdapter().getCount());
    }

    @Test
    public void reuseReturnsTheTextAsResult() {
        GenbarcodeHistoryActivity a = history();
        row(a, 1).findViewById(R.id.qr_info_reused).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("older text", shadowOf(a).getResultIntent().getStringExtra("result"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void deleteOneAfterConfirmation() {
        GenbarcodeHistoryActivity a = history();
        row(a, 0).findViewById(R.id.qr_info_trash).performClick();
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(a.deleteConfirmMessage, dialog.getMessage().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, rowsInTable(a));

        row(a, 0).findViewById(R.id.qr_info_trash).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, rowsInTable(a));
        assertEquals(1, a.historyList.getAdapter().getCount());
        assertEquals("older text", text(row(a, 0), R.id.qr_info_noidung));
        assertEquals(a.deleteDoneMessage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAllFromTheMenuAfterConfirmation() {
        GenbarcodeHistoryActivity a = history();
        a.findViewById(R.id.BarcodeHistory_imgActions).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.qr_history_del, 0);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.deleteConfirmMessage, shadowOf(d).getMessage().toString());
        assertEquals("No", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, rowsInTable(a));

        a.findViewById(R.id.BarcodeHistory_imgActions).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.qr_history_del, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rowsInTable(a));
        assertNull(a.historyList.getAdapter());
        assertEquals(a.deleteSuccessMessage, ShadowToast.getTextOfLatestToast());
    }
}
