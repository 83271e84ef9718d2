package app.ui;

import android.util.SparseArray;

import com.fenvalin.textcrypter.ORCActivity;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;

/**
 * Holds the activity so result updates can reach its views.
 */
public final class OcrResultCallback implements Detector.Processor<TextBlock> {

    public final ORCActivity activity;

    public OcrResultCallback(ORCActivity activity) {
        this.activity = activity;
    }

    /** Called on the frame thread; the blocks found are shown on the UI thread. */
    @Override
    public void receiveDetections(SparseArray<TextBlock> detections) {
        if (detections.size() != 0) {
            activity.runOnUiThread(new ResultTextUpdater(this, detections));
        }
    }
}
