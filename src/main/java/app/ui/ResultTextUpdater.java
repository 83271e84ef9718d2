package app.ui;

import android.util.SparseArray;

/**
 * Builds the text view content from detected blocks; runs as a Runnable so it can be posted to the
 * UI thread.
 */
public final class ResultTextUpdater implements Runnable {
        public final SparseArray results;
        public final OcrResultCallback owner;

        public ResultTextUpdater(OcrResultCallback owner, SparseArray results) {
            this.owner = owner;
            this.results = results;
        }

        @Override
        public void run() {
            StringBuilder strBuf = new StringBuilder();
            // one line per component of each detected block
            for (int i = 0; i < results.size(); ++i) {
                // Each value is cast to x4.a_2, so the array must hold only that type or the cast
                // throws.
                x4.a_2 lines = (x4.a_2) results.valueAt(i);
                String str;
                    // A block with no components still adds one empty line, keeping one line per
                    // block.
                    if (lines.a.length == 0) {
                        str = "";
                    } else {
                        StringBuilder buf = new StringBuilder(lines.a[0].k);
                        for (int j = 1; j < lines.a.length; ++j) {
                            buf.append("\n").append(lines.a[j].k);
                        }
                        str = buf.toString();
                    }
                // Each block ends with a newline, so two blocks with one component give "a\nb\n".
                strBuf.append(str).append("\n");
            }
            owner.activity.resultView.setText(strBuf.toString());
        }
    }
