/*
 * Opens a system chooser over any openable file so the user can pick one to upload; the pick comes
 * back to the settings screen as an activity result.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.SettingActivity;

/** Click listener that opens a file chooser to pick a file to upload. */
public final class UploadFileClickListener implements View.OnClickListener {
    private final SettingActivity host;

    public UploadFileClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent selectFile = new Intent(Intent.ACTION_GET_CONTENT);
        selectFile.setType("*/*");
        selectFile.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Request code 10 identifies this pick in the settings screen's result handling; any
            // failure to launch the chooser is shown as a toast.
            host.startActivityForResult(Intent.createChooser(selectFile, "Select a File to Upload"), 10);
        } catch (Exception e) {
            Toast.makeText(host.getApplicationContext(), "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
