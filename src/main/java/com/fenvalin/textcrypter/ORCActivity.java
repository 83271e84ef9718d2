/*
 * Builds a camera text-reading screen. A TextRecognizer with an OcrResultCallback as its processor
 * is wrapped in a CameraSource, and the preview SurfaceView gets a CameraSurfaceCallback. Each of
 * these callbacks and the three button listeners is handed this activity.
 */
package com.fenvalin.textcrypter;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import app.ui.BackPressListener;
import app.ui.CameraSurfaceCallback;
import app.ui.CaptureClickListener;
import app.ui.OcrResultCallback;
import app.ui.ResultSaveListener;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.text.TextRecognizer;

/**
 * Reads text with the camera: the preview runs through a text recognizer and the text found is
 * shown; save returns it under "result".
 */
public class ORCActivity extends Activity {

	public CameraSource cameraSource;
	public SurfaceView surfaceView;
	public TextView resultView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orc);

		surfaceView = (SurfaceView) findViewById(R.id.orc_surface);
		resultView = (TextView) findViewById(R.id.orc_lblResult);

		TextRecognizer textRecognizer = new TextRecognizer();
		textRecognizer.setProcessor(new OcrResultCallback(this));
		// Only built here; nothing in this method starts the source.
		cameraSource = new CameraSource(textRecognizer);
		// Registered after cameraSource is assigned, so the field is already set when the surface
		// callback receives the activity.
		surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));

		findViewById(R.id.orc_btnCapture).setOnClickListener(new CaptureClickListener(this));
		findViewById(R.id.orc_btnSave).setOnClickListener(new ResultSaveListener(this));
		findViewById(R.id.orc_btnBack).setOnClickListener(new BackPressListener(this));
	}
}
