// Stand-in for Mobile Vision's Detector: detects items in a camera frame and hands them to its processor.
package com.google.android.gms.vision;

import android.util.SparseArray;

import java.nio.ByteBuffer;

public abstract class Detector<T> {

    /** Receives the items found in each frame. */
    public interface Processor<T> {
        void receiveDetections(SparseArray<T> detections);
    }

    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Finds the items in one NV21 frame. */
    public abstract SparseArray<T> detect(ByteBuffer nv21, int width, int height);

    public void receiveFrame(ByteBuffer nv21, int width, int height) {
        // Without a processor this stub throws NullPointerException, while Mobile Vision throws
        // IllegalStateException.
        processor.receiveDetections(detect(nv21, width, height));
    }
}
