/*
 * Runnable posted to the UI thread that turns detected OCR text blocks into one string and shows
 * it in the activity's result view, replacing any earlier text.
 */
package app.ui;

import android.util.SparseArray;
import com.google.android.gms.vision.text.TextBlock;

public final class ResultTextUpdater implements Runnable {
        public final SparseArray results;
        public final OcrResultCallback owner;

        public ResultTextUpdater(OcrResultCallback owner, SparseArray results) {
            this.owner = owner;
            this.results = results;
        }

        @Override
        public void run() {
            // Components of a block are joined by newlines, and each block ends with one more.
            // Blocks ["A","B"] and ["C"] give "A\nB\nC\n", and a block with no components adds
            // only a newline.
            StringBuilder resultText = new StringBuilder();
            // one line per component of each detected block
            for (int i = 0; i < results.size(); ++i) {
                // Each value is cast to TextBlock, so the array must hold only that type or the cast
                // throws.
                TextBlock block = (TextBlock) results.valueAt(i);
                String blockText;
                    if (block.components.length == 0) {
                        blockText = "";
                    } else {
                        StringBuilder buf = new StringBuilder(block.components[0].value);
                        for (int j = 1; j < block.components.length; ++j) {
                            buf.append("\n").append(block.components[j].value);
                        }
                        blockText = buf.toString();
                    }
                resultText.append(blockText).append("\n");
            }
            // OcrResultCallback posts this through runOnUiThread, so the view can be updated here.
            owner.activity.resultView.setText(resultText.toString());
        }
    }
