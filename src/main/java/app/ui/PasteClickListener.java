/*
 * Replaces the RSA screen's input text with the clipboard's text when its button is clicked.
 */
package app.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.fenvalin.textcrypter.RSAActivity;

public final class PasteClickListener implements View.OnClickListener {
    public final RSAActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) this.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text overwrites the field rather than being appended to it.
        this.activity.inputText.setText(clipboardManager.getText());
    }

    public PasteClickListener(RSAActivity rSAActivity) {
        this.activity = rSAActivity;
    }
}
