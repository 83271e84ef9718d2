// Stand-in for Mobile Vision's step before Camera.release; the framework camera needs none.
package cameras;

import android.hardware.Camera;

public final class CameraHelper {
    public static void prepareRelease(Camera camera) {
        // Preview and callbacks are already stopped by the caller; release needs nothing more.
    }
}
