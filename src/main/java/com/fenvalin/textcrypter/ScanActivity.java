package com.fenvalin.textcrypter;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import app.camera.CameraFinder;
import app.core.ScanResult;

/**
 * Scans a QR code or barcode with the camera and returns its text under "result".
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback {

	public SurfaceView surfaceView;
	public Camera camera;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);

		surfaceView = (SurfaceView) findViewById(R.id.scan_surface);
		surfaceView.getHolder().addCallback(this);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Camera.open throws if the camera is held elsewhere.
		camera = Camera.open(CameraFinder.findCameraId(-1));
		try {
			// A failed setPreviewDisplay is only logged; the preview is still started.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Frames arrive on the thread that opened the camera, here the main thread.
		camera.setPreviewCallback(new ScanResultHandler(this));
		camera.startPreview();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The callback is cleared before stop and release, so no frame reaches a released camera.
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
	}

	/**
	 * Decodes each preview frame (NV21, its first plane the luminance) with ZXing; the first code
	 * found stops the frames and is posted back to the caller.
	 */
	public static final class ScanResultHandler implements Camera.PreviewCallback {

		public final ScanActivity activity;
		/**
		 * One reader is reused for every frame.
		 */
		private final MultiFormatReader reader = new MultiFormatReader();

		public ScanResultHandler(ScanActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// The size is read per frame. The frame is used whole and not mirrored: at 640x480 the
			// first 307,200 bytes are luminance.
			Camera.Size size = camera.getParameters().getPreviewSize();
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
			try {
				Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
				camera.setPreviewCallback(null);
				// The three trailing ScanResult fields are left null, and the result reaches the
				// caller on the UI thread.
				activity.runOnUiThread(new ScanResultRunnable(this, new ScanResult(result.getText(), result.getBarcodeFormat().toString(), result.getRawBytes(), null, null, null)));
			} catch (NotFoundException e) {
				// No code in this frame; the next one is tried.
			}
		}
	}
}
