package app.camera;

import android.hardware.Camera;
import android.util.Log;

public final class CameraFinder {
    /**
     * A negative id means pick the first back-facing camera; returns -1 when there are no
     * cameras or an explicit id is out of range.
     */
    public static int findCameraId(int requestedId) {
        int number = Camera.getNumberOfCameras();
        if (number == 0) {
            Log.w("CameraFinder", "No cameras!");
            return -1;
        } else {
            boolean explicitRequest = requestedId >= 0;
            int index;
            if (!explicitRequest) {
                index = 0;

                while(index < number) {
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    Camera.getCameraInfo(index, cameraInfo);
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        break;
                    }

                    ++index;
                }
            } else {
                index = requestedId;
            }

            if (index < number) {
                return index;
            } else {
                // Without a match on an automatic search it falls back to camera 0 rather than
                // failing.
                return explicitRequest ? -1 : 0;
            }
        }
    }
}
