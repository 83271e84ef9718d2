/*
 * Saves the activity's current barcode bitmap as a PNG in a ProjectName folder on external
 * storage, names the file after the current local time, and shows any failure as a short toast.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.GenBarcodeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SaveBarcodeListener implements View.OnClickListener {
    public final GenBarcodeActivity activity;

    @Override
    public final void onClick(final View view) {
        try {
            // The file name has one-second resolution, so two saves within the same second write
            // to the same file.
            final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
            final Date date = new Date();
            final String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ProjectName";
            final File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            final File outFile = new File(file, dateFormat.format(date) + ".png");
            try {
                final FileOutputStream fileOutputStream = new FileOutputStream(outFile);
                // PNG is lossless, so the quality value 85 has no effect. A null bitmap throws
                // here, and the inner catch reports it.
                activity.currentBitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            catch (Exception ex) {
                ex.printStackTrace();
                Toast.makeText(activity, ex.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    public SaveBarcodeListener(final GenBarcodeActivity activity) {
        this.activity = activity;
    }
}
