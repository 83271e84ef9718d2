/*
 * Drives the camera and file inputs from the launched main screen under Robolectric and checks
 * where the read text ends up. Each test opens a tab button or menu item and takes the activity
 * the main screen started for a result. It builds that screen from the same intent and fires its
 * surface callbacks so it opens the shadow camera. Then it pushes NV21 preview frames into the
 * camera and replays the screen's result back to the main screen. setUp resets settings, registers
 * camera 0 and grants camera and storage; the refusal tests then take permission away.
 */
package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.PopupMenu;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import app.ui.CryptoSettings;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    private static final int W = 640, H = 480; // ShadowCamera's preview size
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void setUp() {
        Launcher.resetSettings();
        // Registers camera id 0 with the shadow camera, so the screens have a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Granted up front so the camera screens can start; the refusal tests deny them again
        // afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    @Test
    public void barcodeTabCameraPutsScannedQrTextIntoFieldAndRecordsIt() throws Exception {
        // With this setting on, the scanned "hello 123" is expected as "hello\n123", both in the
        // field and in the stored history row.
        CryptoSettings.spaceToNewline = true; // formatText applies the setting
        MainActivity main = Launcher.start();
        // Navigation position 1 is the barcode tab; idling lets the tab switch finish before its
        // camera button is clicked.
        main.getActionBar().setSelectedNavigationItem(1);
        Launcher.idle();
        main.barcodeFragment.cameraButton.performClick();

        scanQr(main, 3);

        assertEquals("hello\n123", main.barcodeFragment.inputText.getText().toString());
        // Reads the history table through the fragment's own database; moveToLast takes the newest
        // row, so rows left by earlier work don't matter.
        Cursor c = main.barcodeFragment.historyManager.database.rawQuery("SELECT phanloai, noidung FROM tblQR", null);
        assertTrue(c.moveToLast());
        assertEquals("SCAN", c.getString(0));
        assertEquals("hello\n123", c.getString(1));
        c.close();
    }

    @Test
    public void cryptMenuQrItemPutsScannedTextIntoInput() throws Exception {
        MainActivity main = Launcher.start();
        cryptMenu(main, R.id.crypt_cam_qrcode);

        scanQr(main, 3);

        assertEquals("hello 123", main.cryptFragment.inputText.getText().toString());
    }

    @Test
    public void cryptMenuOcrItemReadsPrintedTextIntoInput() throws Exception {
        MainActivity main = Launcher.start();
        cryptMenu(main, R.id.crypt_cam_orc);
        // The OCR item starts ORCActivity for a result with request code 2; building it from that
        // intent gives the screen exactly what the main screen sent.
        ShadowActivity.IntentForResult started = started(main, ORCActivity.class, 2);
        ORCActivity ocr = Robolectric.buildActivity(ORCActivity.class, started.intent).setup().get();
        createSurface(ocr.surfaceView);

        // Set before any AWT drawing, so the image and font can be used without a display.
        System.setProperty("java.awt.headless", "true");
        // A gray byte image keeps one byte per pixel, row by row, which is the W * H luminance
        // plane that nv21 expects.
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, W, H);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
        g.drawString("SECRET TEXT", 60, 260);
        g.dispose();
        Camera camera = ocr.cameraSource.camera;
        // The camera source registered this buffer with the camera; the frame is copied into it
        // rather than passed as a new array, so the callback receives the buffer the source owns.
        byte[] buffer = shadowOf(camera).getAddedCallbackBuffers().get(0);
        byte[] frame = nv21(((DataBufferByte) image.getRaster().getDataBuffer()).getData());
        System.arraycopy(frame, 0, buffer, 0, frame.length);
        shadowOf(camera).invokePreviewCallback(buffer);
        // Recognition finishes off the test thread, so this polls up to 300 times at 100 ms, about
        // 30 seconds, and stops as soon as the result view has text.
        for (int i = 0; i < 300 && ocr.resultView.getText().length() == 0; i++) {
            Thread.sleep(100);
            Launcher.idle();
        }
        assertEquals("SECRET TEXT\n", ocr.resultView.getText().toString());
        ocr.findViewById(R.id.orc_btnSave).performClick();
        // Tearing the surface down must release the camera; each registered callback is called by
        // hand, as the fake holder does not call them itself.
        for (SurfaceHolder.Callback callback : holder(ocr.surfaceView).getCallbacks()) {
            callback.surfaceDestroyed(ocr.surfaceView.getHolder());
        }
        assertTrue(shadowOf(camera).isReleased());

        handBack(main, started, ocr);
        assertEquals("SECRET TEXT\n", main.cryptFragment.inputText.getText().toString());
    }

    @Test
    public void ocrScreenWithCameraRefusedOnTheWayShowsItsMessage() {
        MainActivity main = Launcher.start();
        cryptMenu(main, R.id.crypt_cam_orc);
        Intent intent = started(main, ORCActivity.class, 2).intent;
        // Denied after the main screen started the OCR screen but before that screen is built, so
        // only the OCR screen's own permission check can catch it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ORCActivity ocr = Robolectric.buildActivity(ORCActivity.class, intent).setup().get();
        createSurface(ocr.surfaceView);

        assertEquals("Camera permission denied!", ShadowToast.getTextOfLatestToast());
        assertNull(ocr.cameraSource.camera);
    }

    @Test
    public void cryptMenuFromFileReadsPickedTextFileIntoInput() throws Exception {
        MainActivity main = Launcher.start();
        cryptMenu(main, R.id.crypt_cam_fromfile);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The main screen answers this item with a chooser under request code 4; the picked file
        // is handed back as a file Uri.
        assertEquals(4, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        Files.write(file.toPath(), "secret note\nsecond line\n".getBytes("UTF-8"));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Launcher.idle();

        // The whole file must come back unchanged, both newlines included.
        assertEquals("secret note\nsecond line\n", main.cryptFragment.inputText.getText().toString());
    }

    @Test
    public void cameraRefusedShowsMessageInChosenLanguageAndOpensNothing() {
        CryptoSettings.language = "GER";
        // Camera and storage are both refused and the language is German, so the German menu item
        // is used and the message must be German too.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        MainActivity main = Launcher.start();
        cryptMenu(main, R.id.crypt_cam_qrcode_ger);

        assertEquals("Kameraberechtigung erforderlich", ShadowToast.getTextOfLatestToast());
        // The only activity started is the permission request; the second read returning null
        // proves that no scan screen followed it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Clicks the Crypt tab's camera button and the given item of the menu it pops up. */
    private static void cryptMenu(MainActivity main, int itemId) {
        main.cryptFragment.inputCameraButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        Launcher.idle();
    }

    /**
     * Takes the next activity the main screen started for a result and checks its request code and
     * target class; each call consumes one entry of the shadow's queue.
     */
    private static ShadowActivity.IntentForResult started(MainActivity main, Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Runs the scan screen the tab started on a blank frame, then on a frame holding a QR code of "hello 123". */
    private static void scanQr(MainActivity main, int requestCode) throws Exception {
        ShadowActivity.IntentForResult started = started(main, ScanActivity.class, requestCode);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
        createSurface(scan.surfaceView);

        // An all-zero luminance frame holds no code, so the scan screen must keep running.
        shadowOf(scan.camera).invokePreviewCallback(nv21(new byte[W * H]));
        assertFalse(scan.isFinishing());

        byte[] y = new byte[W * H];
        // The writer scales the code to fit 640 by 480. Matrix bit (x, y) maps to index y * W + x,
        // with dark modules as 0 and light ones as 255; for example i = 641 reads bit (1, 1).
        BitMatrix qr = new QRCodeWriter().encode("hello 123", BarcodeFormat.QR_CODE, W, H);
        for (int i = 0; i < y.length; i++) {
            y[i] = qr.get(i % W, i / W) ? 0 : (byte) 255;
        }
        shadowOf(scan.camera).invokePreviewCallback(nv21(y));
        Launcher.idle();
        // Decoding a code finishes the scan screen; idling first lets the screen set its result.
        assertTrue(scan.isFinishing());
        handBack(main, started, scan);
    }

    private static void handBack(MainActivity main, ShadowActivity.IntentForResult started, Activity screen) {
        // The screen must have set RESULT_OK. Its result intent is then replayed to the main
        // screen as the answer to the original request, and idling lets the main screen fill its
        // field.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        Launcher.idle();
    }

    private static ShadowSurfaceView.FakeSurfaceHolder holder(SurfaceView view) {
        return ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
    }

    private static void createSurface(SurfaceView view) {
        // Replays surfaceCreated on each callback the screen registered, in place of the surface a
        // device would create; this is what makes the screen open its camera.
        for (SurfaceHolder.Callback callback : holder(view).getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /** A luminance plane as an NV21 frame (neutral chroma). */
    private static byte[] nv21(byte[] luminance) {
        // NV21 is a full luminance plane followed by interleaved chroma of half its size: 640 *
        // 480 * 3 / 2 = 460800 bytes. The last 153600 bytes are set to 128, neutral chroma, so the
        // frame is plain gray.
        byte[] frame = Arrays.copyOf(luminance, W * H * 3 / 2);
        Arrays.fill(frame, W * H, frame.length, (byte) 128);
        return frame;
    }
}
