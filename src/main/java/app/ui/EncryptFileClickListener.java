/*
 * Opens a system chooser over any openable file so the user can pick one to encrypt; the picked
 * item comes back to the file screen as an activity result.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.FileActivity;

/** Click listener that opens a file chooser to select a file for encryption. */
public final class EncryptFileClickListener implements View.OnClickListener {
    private final FileActivity host;

    public EncryptFileClickListener(FileActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent selectFile = new Intent(Intent.ACTION_GET_CONTENT);
        selectFile.setType("*/*");
        selectFile.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Request code 10 marks this result as an encryption pick, distinct from 11 for
            // decryption; if the chooser cannot start, the exception text is toasted.
            host.startActivityForResult(Intent.createChooser(selectFile, "Select a File to Encrypt"), 10);
        } catch (Exception e) {
            Toast.makeText(host.getApplicationContext(), "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
