package app.ui;

import com.fenvalin.textcrypter.ORCActivity;

/**
 * Holds the activity so result updates can reach its views.
 */
public final class OcrResultCallback implements v4.b_2.a_2<x4.a_2> {

    public final ORCActivity activity;

    public OcrResultCallback(ORCActivity activity) {
        this.activity = activity;
    }
}
