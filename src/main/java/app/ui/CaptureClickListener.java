/*
 * Takes a still picture through the activity's CameraSource when clicked. Under cameraLock it
 * calls takePicture only if a camera is open, wrapping an empty PictureCallback in a
 * PictureDoneCallback and passing a PictureStartCallback as the shutter callback, with null raw
 * and postview callbacks. Any exception is shown as a long toast.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.ORCActivity;

import com.google.android.gms.vision.CameraSource;

public final class CaptureClickListener implements View.OnClickListener {

    public final ORCActivity activity;

    public CaptureClickListener(ORCActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        try {

            CameraSource.PictureCallback imageHandler = new CameraSource.PictureCallback() {
            };

            CameraSource cameraSource = activity.cameraSource;

            synchronized (cameraSource.cameraLock) {
                // The camera is null once surfaceDestroyed has released it, and then the click
                // does nothing.
                if (cameraSource.camera != null) {
                    CameraSource.PictureStartCallback shutterCallback = new CameraSource.PictureStartCallback();
                    CameraSource.PictureDoneCallback pictureCallback = cameraSource.new PictureDoneCallback();
                    pictureCallback.delegate = imageHandler;
                    cameraSource.camera.takePicture(shutterCallback, null, null, pictureCallback);
                }
            }
        } catch (Exception e) {
            Toast.makeText(activity.getApplicationContext(), "Error saving: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
