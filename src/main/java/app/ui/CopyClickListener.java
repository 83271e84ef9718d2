/*
 * Copies the RSA screen's result text to the clipboard under the label "Copy" and confirms with a
 * toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.RSAActivity;

public final class CopyClickListener implements View.OnClickListener {
    public final RSAActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Empty text returns early, so the clipboard keeps its old contents and no toast appears.
        if (this.activity.resultText.getText().toString().length() <= 0) {
            return;
        }
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("Copy", this.activity.resultText.getText().toString()));
        Toast.makeText(this.activity , "Copied!", Toast.LENGTH_LONG).show();
    }

    public CopyClickListener(RSAActivity rSAActivity) {
        this.activity = rSAActivity;
    }
}
