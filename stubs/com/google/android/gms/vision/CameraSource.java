// Stand-in for Mobile Vision's CameraSource: the framework camera's preview frames fed to a detector on a thread.
package com.google.android.gms.vision;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.Map;

import app.camera.CameraFinder;

public class CameraSource {

    public final Object cameraLock = new Object();
    /** The open camera, or null. */
    public Camera camera;
    /** The frame processing thread, or null. */
    public Thread processingThread;
    public final FrameProcessingRunnable frameProcessor = new FrameProcessingRunnable();
    /** The preview buffers handed to the camera. */
    public final Map<byte[], ByteBuffer> bytesToByteBuffer = new IdentityHashMap<>();

    private final Detector<?> detector;
    private int width;
    private int height;

    public CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    /** Start: opens the camera, shows its preview on the holder and runs the detector on its frames. */
    public void start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            // A second start opens the camera again, while the library's start returns early when
            // a camera is open.
            camera = Camera.open(CameraFinder.findCameraId(-1));
            // The camera's default preview size is used; the library picks the size nearest the
            // requested one.
            Camera.Size size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
            for (int k = 0; k < 4; k++) {
                byte[] buffer = new byte[width * height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8];
                bytesToByteBuffer.put(buffer, ByteBuffer.wrap(buffer));
                camera.addCallbackBuffer(buffer);
            }
            camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    frameProcessor.setNextFrame(data);
                }
            });
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            synchronized (frameProcessor.lock) {
                frameProcessor.active = true;
                frameProcessor.pending = null;
            }
            processingThread = new Thread(frameProcessor);
            processingThread.start();
        }
    }

    /** Frame processing: runs the detector on the newest frame while active. */
    public final class FrameProcessingRunnable implements Runnable {
        public final Object lock = new Object();
        public boolean active;
        private byte[] pending;

        void setNextFrame(byte[] data) {
            synchronized (lock) {
                // A frame still waiting is skipped; its buffer goes back to the camera.
                if (pending != null) {
                    camera.addCallbackBuffer(pending);
                }
                pending = data;
                lock.notifyAll();
            }
        }

        @Override
        public void run() {
            while (true) {
                byte[] data;
                synchronized (lock) {
                    while (active && pending == null) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    if (!active) {
                        return;
                    }
                    data = pending;
                    pending = null;
                }
                try {
                    detector.receiveFrame(bytesToByteBuffer.get(data), width, height);
                } finally {
                    camera.addCallbackBuffer(data);
                }
            }
        }
    }

    /** Picture callback: receives the JPEG of a picture taken. */
    public interface PictureCallback {
        default void onPictureTaken(byte[] jpeg) {
        }
    }

    /** Shutter callback; nothing to hand on. */
    public static final class PictureStartCallback implements Camera.ShutterCallback {
        @Override
        public void onShutter() {
        }
    }

    /** Picture-done callback: hands the picture to {@code delegate}, then restarts the preview that taking it stopped. */
    public final class PictureDoneCallback implements Camera.PictureCallback {
        public PictureCallback delegate;

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            delegate.onPictureTaken(data);
            synchronized (cameraLock) {
                if (camera != null) {
                    camera.startPreview();
                }
            }
        }
    }
}
