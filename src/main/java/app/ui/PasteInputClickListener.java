/*
 * Replaces the fragment's input text with the clipboard's current text when clicked.
 */
package app.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fenvalin.textcrypter.CryptFragment;

/** Click listener that pastes clipboard content into the input text field. */
public final class PasteInputClickListener implements View.OnClickListener {
    private final CryptFragment host;

    public PasteInputClickListener(CryptFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) host.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The previous input is overwritten, not appended to; no toast or settings save follows.
        host.inputText.setText(clipboard.getText());
    }
}
