/*
 * Ties the camera preview to the lifetime of the activity's SurfaceView surface. When the surface
 * is created, it checks camera and storage permissions, asks for both if either is missing, and
 * then starts the activity's CameraSource on the surface holder. When the surface is destroyed, it
 * shuts the CameraSource down by hand: it stops the frame processor thread, detaches and releases
 * the camera, and clears bytesToByteBuffer. All of this runs under the source's cameraLock, so no
 * other code that locks cameraLock can use the camera at the same time.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.fenvalin.textcrypter.ORCActivity;

import java.io.IOException;

import cameras.CameraHelper;
import com.google.android.gms.vision.CameraSource;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {

    public final ORCActivity activity;

    public CameraSurfaceCallback(ORCActivity activity) {

        this.activity = activity;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Check runtime permission
            int cameraState = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA);
            int storageState = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Camera or storage missing prompts for both.
            if (cameraState != PackageManager.PERMISSION_GRANTED || storageState != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                // The permission request is asynchronous, so this immediate check still sees the
                // state from before the user answers. If only storage was missing, the camera
                // check passes and the preview still starts.
                if (activity.getApplicationContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                {
                    Toast.makeText(activity.getApplicationContext(), "Camera permission denied!", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Starts the camera on this surface; an IOException is logged and shown, leaving no
            // preview.
            activity.cameraSource.start(activity.surfaceView.getHolder());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraSource cameraSource = activity.cameraSource;
        // Lock order is cameraLock first, then the processor's lock.
        synchronized(cameraSource.cameraLock) {
            CameraSource.FrameProcessingRunnable processor = cameraSource.frameProcessor;
            synchronized(processor.lock) {
                // Clearing active and calling notifyAll wakes any thread waiting on the lock so it
                // can see the flag; the join below waits for the processing thread to end.
                processor.active = false;
                processor.lock.notifyAll();
            }

            if(cameraSource.processingThread != null) {
                try {
                    // Blocks until the processing thread ends; if interrupted, it only logs and
                    // still drops the thread reference.
                    cameraSource.processingThread.join();
                } catch (InterruptedException e) {
                    Log.d("CameraSource", "Frame processing thread interrupted on release.");
                }

                cameraSource.processingThread = null;
            }

            if(cameraSource.camera != null) {
                cameraSource.camera.stopPreview();
                cameraSource.camera.setPreviewCallbackWithBuffer(null);

                // Clearing either preview target can throw; the failure is logged and the camera
                // is still released.
                try {
                    cameraSource.camera.setPreviewTexture(null);
                    cameraSource.camera.setPreviewDisplay(null);
                } catch (Exception e) {
                    String message = String.valueOf(e);
                    Log.e("CameraSource", "Failed to clear camera preview: " + message);
                }

                Camera camera = cameraSource.camera;
                CameraHelper.prepareRelease(camera);
                cameraSource.camera.release();
                // Nulling the field makes later checks under cameraLock, such as
                // CaptureClickListener's, find no camera and skip their work.
                cameraSource.camera = null;
            }

            cameraSource.bytesToByteBuffer.clear();
        }
    }
}
