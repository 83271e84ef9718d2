// Stand-in for Mobile Vision's CameraSource (obfuscated as v4.CameraSource): the framework camera's preview frames fed to a detector on a thread.
package v4;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.Map;

import app.camera.CameraFinder;

public class CameraSource {

    /** Camera lock. */
    public final Object b = new Object();
    /** The open camera, or null. */
    public Camera c;
    /** The frame processing thread, or null. */
    public Thread l;
    public final c_2 m = new c_2();
    /** The preview buffers handed to the camera. */
    public final Map<byte[], ByteBuffer> n = new IdentityHashMap<>();

    private final b_2<?> detector;
    private int width;
    private int height;

    public CameraSource(b_2<?> detector) {
        this.detector = detector;
    }

    /** Start: opens the camera, shows its preview on the holder and runs the detector on its frames. */
    public void a(SurfaceHolder holder) throws IOException {
        synchronized (b) {
            c = Camera.open(CameraFinder.findCameraId(-1));
            Camera.Size size = c.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
            for (int k = 0; k < 4; k++) {
                byte[] buffer = new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
                n.put(buffer, ByteBuffer.wrap(buffer));
                c.addCallbackBuffer(buffer);
            }
            c.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    m.a(data);
                }
            });
            c.setPreviewDisplay(holder);
            c.startPreview();
            synchronized (m.i) {
                m.j = true;
                m.pending = null;
            }
            l = new Thread(m);
            l.start();
        }
    }

    /** Frame processing: runs the detector on the newest frame while active. */
    public final class c_2 implements Runnable {
        public final Object i = new Object();
        public boolean j;
        private byte[] pending;

        void a(byte[] data) {
            synchronized (i) {
                // A frame still waiting is skipped; its buffer goes back to the camera.
                if (pending != null) {
                    c.addCallbackBuffer(pending);
                }
                pending = data;
                i.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                synchronized (i) {
                    while (j && pending == null) {
                        try {
                            i.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!j) {
                        return;
                    }
                    data = pending;
                    pending = null;
                }
                try {
                    detector.receiveFrame(n.get(data), width, height);
                } finally {
                    c.addCallbackBuffer(data);
                }
            }
        }
    }

    /** Picture callback: receives the JPEG of a picture taken. */
    public interface a_3 {
        default void a(byte[] jpeg) {
        }
    }

    /** Shutter callback; nothing to hand on. */
    public static final class f_2 implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
        }
    }

    /** Picture-done callback: hands the picture to {@code a}, then restarts the preview that taking it stopped. */
    public final class e_2 implements Camera.PictureCallback {
        public a_3 a;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            a.a(data);
            synchronized (b) {
                if (c != null) {
                    c.startPreview();
                }
            }
        }
    }
}
