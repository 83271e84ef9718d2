package app.ui;

import android.util.SparseArray;

import com.fenvalin.textcrypter.ORCActivity;

/**
 * Holds the activity so result updates can reach its views.
 */
public final class OcrResultCallback implements v4.b_2.a_2<x4.a_2> {

    public final ORCActivity activity;

    public OcrResultCallback(ORCActivity activity) {
        this.activity = activity;
    }

    /** Called on the frame thread; the blocks found are shown on the UI thread. */
    @Override
    public void receiveDetections(SparseArray<x4.a_2> detections) {
        if (detections.size() != 0) {
            activity.runOnUiThread(new ResultTextUpdater(this, detections));
        }
    }
}
