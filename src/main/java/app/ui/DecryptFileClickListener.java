/*
 * Opens a system chooser over any openable file so the user can pick one to decrypt; the picked
 * item comes back to the file screen as an activity result.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.FileActivity;

/** Click listener that opens a file chooser to select a file for decryption. */
public final class DecryptFileClickListener implements View.OnClickListener {
    private final FileActivity host;

    public DecryptFileClickListener(FileActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent selectFile = new Intent(Intent.ACTION_GET_CONTENT);
        selectFile.setType("*/*");
        selectFile.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // Request code 11 marks this result as a decryption pick, distinct from 10 for
            // encryption; if the chooser cannot start, the exception text is toasted.
            host.startActivityForResult(Intent.createChooser(selectFile, "Select a File to Decrypt"), 11);
        } catch (Exception e) {
            Toast.makeText(host.getApplicationContext(), "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
