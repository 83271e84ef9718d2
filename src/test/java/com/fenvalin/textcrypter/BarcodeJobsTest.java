/*
 * Robolectric tests drive the Barcode tab of the launcher and the screens it opens: encoding text
 * in GenBarcodeActivity, decoding a picked gallery image, the clipboard, share and web buttons,
 * and the history screen with its deletes. Drawn codes are read back with a ZXing reader, so the
 * checks cover the pixels actually produced. Helpers start the tab, take the activity the last
 * click started and build it, and query tblQR directly to check what was recorded. Native graphics
 * mode gives the bitmaps real pixels for the reader to decode.
 */
package com.fenvalin.textcrypter;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ui.BarcodeFragment;
import app.ui.CryptoSettings;
import app.ui.QrCodeGenerator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BarcodeJobsTest {
    /**
     * Set by openTab. Tests that go through generator never set these, and they stay null there.
     */
    private MainActivity main;
    private BarcodeFragment tab;

    @Before
    public void firstStart() {
        // Runs before every test, so each one starts from the same settings.
        Launcher.resetSettings();
    }

    /** The launcher with the Barcode tab selected. */
    private void openTab() {
        main = Launcher.start();
        // Index 1 is the Barcode tab.
        main.getActionBar().setSelectedNavigationItem(1);
        // Runs the posted tab switch so barcodeFragment is set before it is read.
        Launcher.idle();
        tab = main.barcodeFragment;
    }

    /**
     * Copies the ARGB pixels into a luminance source and decodes them. A bitmap with no readable
     * code throws NotFoundException, which fails the calling test.
     */
    private static Result read(Bitmap bm) throws Exception {
        int w = bm.getWidth(), h = bm.getHeight();
        int[] px = new int[w * h];
        bm.getPixels(px, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))));
    }

    private static Bitmap shown(GenBarcodeActivity a) {
        // Assumes the image view holds a BitmapDrawable; anything else makes the cast throw.
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.genbarcode_imgViewBarcode)).getDrawable()).getBitmap();
    }

    private static String error(GenBarcodeActivity a) {
        return ((TextView) a.findViewById(R.id.genbarcode_lblError)).getText().toString();
    }

    private static void pickOther(GenBarcodeActivity a, int itemId) {
        // Clicking the field opens a popup menu, and the latest menu then runs the item as if it
        // were tapped.
        a.findViewById(R.id.gencode_txtOther).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(itemId, 0);
    }

    private Intent started() {
        // Idles first so work posted by the click has started its activity. The next started
        // intent is removed from the queue, and null comes back when none was started.
        Launcher.idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Types the text in the tab and presses encode; returns the generator it starts. */
    private GenBarcodeActivity encode(String text) {
        tab.inputText.setText(text);
        tab.encodeButton.performClick();
        Intent i = started();
        assertEquals(GenBarcodeActivity.class.getName(), i.getComponent().getClassName());
        // Built from the tab's own intent, so the generator sees exactly what the tab passed it.
        return Robolectric.buildActivity(GenBarcodeActivity.class, i).setup().get();
    }

    private String[] lastRow() {
        // The largest _id is the newest insert, and the row is returned as {phanloai, noidung}.
        // assertTrue fails the test when the table is empty.
        Cursor c = tab.historyManager.database.rawQuery("SELECT phanloai, noidung FROM tblQR ORDER BY _id DESC", null);
        assertTrue(c.moveToFirst());
        String[] row = {c.getString(0), c.getString(1)};
        c.close();
        return row;
    }

    @Test
    public void typedTextBecomesQrCodeThatReadsBackAndIsRecorded() throws Exception {
        openTab();
        // Includes accented and non-Latin characters so the check covers text that is not ASCII,
        // end to end.
        GenBarcodeActivity a = encode("Mã QR ✓ 42");
        assertEquals("Mã QR ✓ 42", CryptoSettings.result);
        Result r = read(shown(a));
        assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());
        assertEquals("Mã QR ✓ 42", r.getText());
        // Encoding from the tab records a "CREAT" row with the same text.
        assertEquals("CREAT", lastRow()[0]);
        assertEquals("Mã QR ✓ 42", lastRow()[1]);
    }

    @Test
    public void emptyTextShowsTheMessageInsteadOfOpening() {
        openTab();
        // Whitespace only counts as empty, so the check trims before testing.
        tab.inputText.setText("  ");
        tab.encodeButton.performClick();
        // No activity is started, so started() returns null.
        assertNull(started());
        assertEquals(main.getString(R.string.msg_input_emty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void radiosAndOtherFormatsRedrawAndBadInputShowsError() throws Exception {
        openTab();
        GenBarcodeActivity a = encode("123456789012");
        // The radio redraws at once, with no extra step.
        a.findViewById(R.id.codegen_rdoCode128).performClick();
        assertEquals(BarcodeFormat.CODE_128, read(shown(a)).getBarcodeFormat());
        pickOther(a, R.id.gencod_ean13);
        assertEquals("", error(a));
        // EAN-13 adds a check digit to the 12 digits: the odd positions 1+3+5+7+9+1 = 26 and the
        // even positions (2+4+6+8+0+2) × 3 = 66 sum to 92, and (10 - 92 mod 10) mod 10 = 8 gives
        // 1234567890128.
        assertEquals("1234567890128", read(shown(a)).getText());
        assertEquals(BarcodeFormat.EAN_13, read(shown(a)).getBarcodeFormat());

        // The letter makes EAN-13 impossible for this text.
        GenBarcodeActivity bad = encode("12345678901A");
        pickOther(bad, R.id.gencod_ean13);
        assertFalse(error(bad).isEmpty());
        // After the error, the image is still the QR code drawn first.
        assertEquals(BarcodeFormat.QR_CODE, read(shown(bad)).getBarcodeFormat());
    }

    /** Writes a PNG (a QR code of the text, or a blank image for null) and picks it as the gallery image. */
    private void pickImage(String text) throws Exception {
        // White 240×240 canvas, and the QR matrix is made the same size, so each set module bit
        // becomes one black pixel; null leaves the canvas blank.
        Bitmap bm = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++)
                for (int y = 0; y < 240; y++)
                    if (m.get(x, y)) bm.setPixel(x, y, Color.BLACK);
        }
        // The fixed name in the cache dir replaces any earlier file.
        File png = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tab.galleryButton.performClick();
        IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
        // The tab starts its picker for a result with request code 111.
        assertEquals(111, r.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
        // Hands the tab a file Uri as if the picker had returned it.
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Launcher.idle();
    }

    @Test
    public void galleryQrImageFillsTheFieldAndRecordsScan() throws Exception {
        openTab();
        pickImage("from the gallery");
        assertEquals("from the gallery", tab.inputText.getText().toString());
        // A decoded gallery image is recorded as "SCAN", not "CREAT".
        assertEquals("SCAN", lastRow()[0]);
        assertEquals("from the gallery", lastRow()[1]);
    }

    @Test
    public void galleryImageWithoutCodeShowsTheMessage() throws Exception {
        openTab();
        pickImage(null);
        // When decoding fails, only the toast shows and the field stays empty.
        assertEquals("Could not decode this image", ShadowToast.getTextOfLatestToast());
        assertEquals("", tab.inputText.getText().toString());
    }

    // ---- input tools ----

    @Test
    public void copyClearAndPasteThroughTheClipboard() {
        openTab();
        tab.inputText.setText("clip me");
        tab.copyButton.performClick();
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
        // Cancel clears both the field and CryptoSettings.result, and the clipboard keeps the
        // copied text for the paste below.
        tab.cancelButton.performClick();
        assertEquals("", tab.inputText.getText().toString());
        assertEquals("", CryptoSettings.result);
        tab.pasteButton.performClick();
        assertEquals("clip me", tab.inputText.getText().toString());
        assertEquals("clip me", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void shareSendsTheTextInAChooser() {
        openTab();
        tab.inputText.setText("share me");
        tab.shareButton.performClick();
        Intent chooser = started();
        // The send intent is wrapped in a chooser and travels as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("share me", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webOpensAUrlOrSearchesTheText() {
        openTab();
        // Text that is already a URL is opened as given.
        tab.inputText.setText("https://example.org/a");
        tab.webButton.performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/a", view.getDataString());
        tab.inputText.setText("two words");
        tab.webButton.performClick();
        // Other text becomes a search URL, with the space percent-encoded as %20.
        assertEquals("https://www.google.com.vn/search?q=two%20words", started().getDataString());
    }

    // ---- history, opened from the tab ----

    private IntentForResult historyRequest;

    private GenbarcodeHistoryActivity history() {
        openTab();
        // Three rows one minute apart, one of each kind, so ordering by time and the hiding of RSA
        // rows can both be checked.
        long t = 1_700_000_000_000L;
        tab.historyManager.insertQr(new Date(t), "CREAT", "older text", "", "", "");
        tab.historyManager.insertQr(new Date(t + 60_000), "SCAN", "newer scan", "", "", "");
        tab.historyManager.insertQr(new Date(t + 120_000), "RSA", "a key row", "", "", "");
        tab.historyButton.performClick();
        // Kept so that the history screen's result can be handed back to main later.
        historyRequest = shadowOf(main).getNextStartedActivityForResult();
        // The history screen is started for a result with request code 4.
        assertEquals(4, historyRequest.requestCode);
        return Robolectric.buildActivity(GenbarcodeHistoryActivity.class, historyRequest.intent).setup().get();
    }

    private static View row(GenbarcodeHistoryActivity a, int i) {
        // Builds a new row view each time by passing a null convertView.
        return a.historyList.getAdapter().getView(i, null, a.historyList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int rowsInTable() {
        // Counts every row, including the kinds the history screen hides.
        Cursor c = tab.historyManager.database.rawQuery("SELECT _id FROM tblQR", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        Launcher.idle();
    }

    @Test
    public void historyListsNewestFirstFiltersAndReusesIntoTheTab() {
        GenbarcodeHistoryActivity a = history();
        // Only two rows show because the RSA row is hidden, and the SCAN row comes first because
        // it is newer.
        assertEquals(2, a.historyList.getAdapter().getCount());
        assertEquals("newer scan", text(row(a, 0), R.id.qr_info_noidung));
        assertTrue(text(row(a, 0), R.id.qr_info_thoigian).endsWith(" - scan"));
        // "key" matches only the hidden RSA row's text, so the filtered list is empty.
        a.searchInput.setText("key");
        assertEquals(0, a.historyList.getAdapter().getCount());
        a.searchInput.setText("older");
        assertEquals(1, a.historyList.getAdapter().getCount());

        row(a, 0).findViewById(R.id.qr_info_reused).performClick();
        assertTrue(a.isFinishing());
        // The result is forwarded to main by hand, because the two activities were set up
        // separately.
        shadowOf(main).receiveResult(historyRequest.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        Launcher.idle();
        assertEquals("older text", tab.inputText.getText().toString());
    }

    @Test
    public void historyDeletesOneAfterConfirmation() {
        GenbarcodeHistoryActivity a = history();
        row(a, 0).findViewById(R.id.qr_info_trash).performClick();
        assertEquals(a.deleteConfirmMessage, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Cancelling leaves all three rows in place.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, rowsInTable());
        row(a, 0).findViewById(R.id.qr_info_trash).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, rowsInTable());
        // The newest visible row (the scan) is gone and the list has refreshed, so the older row
        // now comes first.
        assertEquals("older text", text(row(a, 0), R.id.qr_info_noidung));
        assertEquals(a.deleteDoneMessage, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyDeletesAllFromTheMenuAfterConfirmation() {
        GenbarcodeHistoryActivity a = history();
        a.findViewById(R.id.BarcodeHistory_imgActions).performClick();
        // Delete-all is reached through the actions popup menu, and it also asks for confirmation
        // first.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.qr_history_del, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(3, rowsInTable());
        a.findViewById(R.id.BarcodeHistory_imgActions).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.qr_history_del, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, rowsInTable()); // the RSA row, which this screen hides, stays
        assertEquals("RSA", lastRow()[0]);
        // After delete-all the list has no adapter at all, not an empty one.
        assertNull(a.historyList.getAdapter());
        assertEquals(a.deleteSuccessMessage, ShadowToast.getTextOfLatestToast());
    }

    // ---- rules the tab's path does not reach ----

    private static GenBarcodeActivity generator(String text) {
        // Sets the text the generator reads before it starts, so it draws that text without going
        // through the tab.
        CryptoSettings.result = text;
        return Robolectric.setupActivity(GenBarcodeActivity.class);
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

    @Test
    public void generatorWithoutFormatNameDrawsQrCode() throws Exception {
        // A null format name falls back to a QR code, drawn here at size 300.
        Result r = read(new QrCodeGenerator("no format", null, 300).toBitmap());
        assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());
        assertEquals("no format", r.getText());
    }

    private static Bitmap decode(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @Test
    public void saveAsksStoragePermissionThenWritesJpegAndSharePng() throws Exception {
        GenBarcodeActivity a = generator("saved code");
        a.findViewById(R.id.genbarcode_imgSave).performClick();
        // The first save without permission shows the denial toast and requests the permission; no
        // file is written.
        assertEquals("Storage permission denied!", ShadowToast.getTextOfLatestToast());
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.genbarcode_imgSave).performClick();
        // After the grant, save writes one JPEG under Pictures/Encrypt. Despite lossy compression,
        // it still decodes to the same text.
        File[] jpg = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Encrypt").listFiles();
        assertEquals(1, jpg.length);
        assertTrue(jpg[0].getName().endsWith(".jpg"));
        assertEquals("saved code", read(decode(jpg[0])).getText());

        a.findViewById(R.id.genbarcode_imgShare).performClick();
        // Share writes a PNG in a different directory from the saved JPEG.
        File[] png = new File(Environment.getExternalStorageDirectory(), "ProjectName").listFiles();
        assertEquals(1, png.length);
        assertTrue(png[0].getName().endsWith(".png"));
        assertEquals("saved code", read(decode(png[0])).getText());
    }
}
