/*
 * Copies the current text of the fragment's input field to the system clipboard as plain text
 * labelled Copy, then confirms with a long toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.CryptFragment;

/** Click listener that copies the input text to the system clipboard. */
public final class CopyInputClickListener implements View.OnClickListener {
    private final CryptFragment host;

    public CopyInputClickListener(CryptFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // An empty field returns early, so the clipboard keeps its old content and no toast
        // appears.
        if (host.inputText.getText().toString().length() <= 0) return;
        // The clipboard service comes from getActivity(), so the fragment must be attached when
        // the click arrives.
        ClipboardManager clipboard = (ClipboardManager) host.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy", host.inputText.getText().toString());
        clipboard.setPrimaryClip(clip);
        Toast.makeText(host.getContext(), "Copied!", Toast.LENGTH_LONG).show();
    }
}
