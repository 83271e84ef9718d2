package app.ui;

import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.ORCActivity;

import v4.CameraSource;

public final class CaptureClickListener implements View.OnClickListener {

    public final ORCActivity activity;

    public CaptureClickListener(ORCActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {

        try {

            // Empty handler passed to the picture callback.
            CameraSource.a_3 imageHandler = new CameraSource.a_3() {
            };

            CameraSource cameraSource = activity.cameraSource;

            // Holds the camera source lock so the camera cannot be released during the capture
            // request.
            synchronized (cameraSource.b) {
                // With no open camera the tap does nothing.
                if (cameraSource.c != null) {
                    CameraSource.f_2 shutterCallback = new CameraSource.f_2();
                    CameraSource.e_2 pictureCallback = cameraSource.new e_2();
                    pictureCallback.a = imageHandler;
                    cameraSource.c.takePicture(shutterCallback, null, null, pictureCallback);
                }
            }
        } catch (Exception e) {
            // Any failure is shown to the user instead of crashing.
            Toast.makeText(activity.getApplicationContext(), "Error saving: " + e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
