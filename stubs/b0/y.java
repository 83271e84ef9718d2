// Stand-in for androidx.core.app.ShareCompat.IntentBuilder (obfuscated as b0.y), over the framework chooser.
package b0;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class y {
    /** The share intent being built. */
    public final Intent a = new Intent(Intent.ACTION_SEND);
    /** Chooser title. */
    public CharSequence b;
    /** Streams to share. */
    public ArrayList<Uri> c;

    public y(Activity activity) {
    }

    /** The chooser over the share intent, which carries the streams and the read grant. */
    public Intent a() {
        if (c != null && c.size() > 1) {
            a.setAction(Intent.ACTION_SEND_MULTIPLE);
            a.putParcelableArrayListExtra(Intent.EXTRA_STREAM, c);
        } else if (c != null && c.size() == 1) {
            a.putExtra(Intent.EXTRA_STREAM, c.get(0));
        }
        if (c != null && !c.isEmpty()) {
            a.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return Intent.createChooser(a, b);
    }
}
