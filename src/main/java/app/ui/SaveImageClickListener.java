/*
 * Writes the generator screen's current barcode bitmap as a JPEG into Pictures/Encrypt on shared
 * storage, then asks the media scanner to index it. onClick first checks for write-storage
 * permission, creates the folder when needed, names the file after the current epoch milliseconds,
 * and compresses at quality 60. A toast reports success or the IOException text.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.fenvalin.textcrypter.GenBarcodeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Click listener that saves the generated barcode image as a JPEG to the Pictures directory. */
public final class SaveImageClickListener implements View.OnClickListener {
    private final GenBarcodeActivity host;

    public SaveImageClickListener(GenBarcodeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // When the permission is missing, a request with code 200 is issued and the permission is
        // checked again at once. If it is still not granted, a denial toast is shown and nothing
        // is written.
        if (ContextCompat.checkSelfPermission(host, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(host, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
            if (host.getApplicationContext().checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(host, "Storage permission denied!", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Context context = host.getApplicationContext();
        Bitmap bitmap = host.currentBitmap;
        FileOutputStream stream;
        try {
            String extr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "Encrypt";
            File myDir = new File(extr);
            if (!myDir.exists()) {
                // The result of mkdir is not checked; if the folder cannot be made, opening the
                // stream below throws an IOException, which is toasted.
                myDir.mkdir();
            }
            // For example, a click at 1234567890123 ms produces 1234567890123.jpg, so names differ
            // for clicks in different milliseconds.
            String name = System.currentTimeMillis() + ".jpg";
            File file = new File(myDir, name);
            stream = new FileOutputStream(file);
            // success is false when the bitmap cannot be encoded; the file is still created and
            // closed, but the success toast is skipped.
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            stream.flush();
            stream.close();
            Uri uri = Uri.fromFile(file);
            // The scan broadcast lets gallery apps see the new file; it is sent whether or not
            // compression succeeded.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (success)
                Toast.makeText(context, "Saved to Photos", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // I/O failures are logged and shown; no image is saved.
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
