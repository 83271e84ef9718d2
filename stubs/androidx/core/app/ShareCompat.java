// Stand-in for androidx.core.app.ShareCompat, which the Maven build can't have: its IntentBuilder, over the framework
// chooser.
package androidx.core.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class ShareCompat {
    public static final class IntentBuilder {
        /** The share intent being built. */
        public final Intent intent = new Intent(Intent.ACTION_SEND);
        public CharSequence chooserTitle;
        /** Streams to share. */
        public ArrayList<Uri> streams;

        /**
         * The activity is ignored; the library's builder adds the calling package from it.
         */
        public IntentBuilder(Activity activity) {
        }

        /** The chooser over the share intent, which carries the streams and the read grant. */
        public Intent createChooserIntent() {
            if (streams != null && streams.size() > 1) {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
            } else if (streams != null && streams.size() == 1) {
                intent.putExtra(Intent.EXTRA_STREAM, streams.get(0));
            }
            if (streams != null && !streams.isEmpty()) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return Intent.createChooser(intent, chooserTitle);
        }
    }
}
