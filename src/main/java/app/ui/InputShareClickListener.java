/*
 * On click, sends the Crypt screen's input text, read at that moment, as text/plain through an
 * ACTION_SEND chooser titled "Share", where the user picks the receiving app.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.fenvalin.textcrypter.CryptFragment;

/** Click listener that shares the input text through the system chooser. */
public final class InputShareClickListener implements View.OnClickListener {
    private final CryptFragment host;

    public InputShareClickListener(CryptFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, host.inputText.getText().toString());
        host.startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
