package app.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fenvalin.textcrypter.RSAActivity;

/** Click listener that pastes clipboard content into an input field of the RSA screen. */
public final class PasteKeyClickListener implements View.OnClickListener {
    private final RSAActivity host;

    public PasteKeyClickListener(RSAActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // getText returns null when the clipboard is empty, and setText shows null as an empty
        // field.
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the field's content with the clipboard text; the manager's getText is used, so
        // only plain text is pasted.
        host.keyText.setText(clipboard.getText());
    }
}
