// Stand-in for Mobile Vision's Detector (obfuscated as v4.b_2): detects items in a camera frame and hands them to its processor.
package v4;

import android.util.SparseArray;

import java.nio.ByteBuffer;

public abstract class b_2<T> {

    /** Processor (Detector.Processor): receives the items found in each frame. */
    public interface a_2<T> {
        void receiveDetections(SparseArray<T> detections);
    }

    private a_2<T> processor;

    public void setProcessor(a_2<T> processor) {
        this.processor = processor;
    }

    /** Finds the items in one NV21 frame. */
    public abstract SparseArray<T> detect(ByteBuffer nv21, int width, int height);

    public void receiveFrame(ByteBuffer nv21, int width, int height) {
        processor.receiveDetections(detect(nv21, width, height));
    }
}
