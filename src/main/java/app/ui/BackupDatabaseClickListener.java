/*
 * Copies the app's database file into a timestamped file under Download/ENCRYPT on shared storage
 * when the view is clicked. The settings screen is held only to reach the application context.
 * onClick creates the target folder if it is absent, builds a file name from the current minute,
 * and streams the database across with FileChannel.transferFrom. A short toast reports either the
 * saved path or the IOException text.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.SettingActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Click listener that backs up the SQLite database to the Downloads directory. */
public final class BackupDatabaseClickListener implements View.OnClickListener {
    private final SettingActivity host;

    public BackupDatabaseClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        boolean success = true;
        Context thisContext = host.getApplicationContext();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + File.separator + "ENCRYPT" + File.separator);
        if (!file.exists()) {
            // If the folder cannot be created, success stays false and the click does nothing,
            // with no message shown.
            success = file.mkdir();
        }
        if (success) {
            Date dateNow = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm");
            sdf.format(dateNow);
            // The suffix has minute resolution, so two backups in the same minute get the same
            // name, and FileOutputStream truncates the earlier one.
            String backupDBPath = "FENVALIN_CRYPTER" + "_" + sdf.format(dateNow);
            // Resolves to the app's private database file, for example
            // /data/data/<package>/databases/FENVALIN_CRYPTER.
            File currentDB = thisContext.getDatabasePath("FENVALIN_CRYPTER");
            File backupDB = new File(file, backupDBPath);
            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                // Copies src.size() bytes to position 0 of the new file; try-with-resources closes
                // both channels even when the copy throws.
                dst.transferFrom(src, 0, src.size());
                Toast.makeText(thisContext, "Saved Download/ENCRYPT/" + backupDBPath, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(thisContext, "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
