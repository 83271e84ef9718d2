package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    private static final int W = 640, H = 480; // ShadowCamera's preview size

    @Before
    public void addBackCamera() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    @Test
    public void scanFrameWithQrCodeReturnsItsText() throws Exception {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        createSurface(activity.surfaceView);

        shadowOf(activity.camera).invokePreviewCallback(nv21(new byte[W * H]));
        assertFalse(activity.isFinishing());

        byte[] y = new byte[W * H];
        BitMatrix qr = new QRCodeWriter().encode("hello 123", BarcodeFormat.QR_CODE, W, H);
        for (int i = 0; i < y.length; i++) {
            y[i] = qr.get(i % W, i / W) ? 0 : (byte) 255;
        }
        shadowOf(activity.camera).invokePreviewCallback(nv21(y));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("hello 123", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void ocrFrameWithTextIsShownAndSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ORCActivity activity = Robolectric.buildActivity(ORCActivity.class).setup().get();
        createSurface(activity.surfaceView);

        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(W, H, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, W, H);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 64));
        g.drawString("SECRET TEXT", 60, 260);
        g.dispose();
        Camera camera = activity.cameraSource.c;
        byte[] buffer = shadowOf(camera).getAddedCallbackBuffers().get(0);
        byte[] frame = nv21(((DataBufferByte) image.getRaster().getDataBuffer()).getData());
        System.arraycopy(frame, 0, buffer, 0, frame.length);
        shadowOf(camera).invokePreviewCallback(buffer);
        for (int i = 0; i < 300 && activity.resultView.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("SECRET TEXT\n", activity.resultView.getText().toString());
        activity.findViewById(R.id.orc_btnSave).performClick();
        assertEquals("SECRET TEXT\n", shadowOf(activity).getResultIntent().getStringExtra("result"));

        for (SurfaceHolder.Callback callback : holder(activity.surfaceView).getCallbacks()) {
            callback.surfaceDestroyed(activity.surfaceView.getHolder());
        }
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void ocrWithCameraPermissionRefusedShowsMessage() {
        ORCActivity activity = Robolectric.buildActivity(ORCActivity.class).setup().get();
        createSurface(activity.surfaceView);

        assertEquals("Camera permission denied!", ShadowToast.getTextOfLatestToast());
        assertNull(activity.cameraSource.c);
    }

    private static ShadowSurfaceView.FakeSurfaceHolder holder(SurfaceView view) {
        return ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
    }

    private static void createSurface(SurfaceView view) {
        for (SurfaceHolder.Callback callback : holder(view).getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /** A luminance plane as an NV21 frame (neutral chroma). */
    private static byte[] nv21(byte[] luminance) {
        byte[] frame = Arrays.copyOf(luminance, W * H * 3 / 2);
        Arrays.fill(frame, W * H, frame.length, (byte) 128);
        return frame;
    }
}
