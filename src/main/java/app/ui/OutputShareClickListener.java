/*
 * On click, shares whatever the Crypt screen's output field shows at that moment as text/plain,
 * through an ACTION_SEND chooser titled "Share" where the user picks the app.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.fenvalin.textcrypter.CryptFragment;

/** Click listener that shares the output text through the system chooser. */
public final class OutputShareClickListener implements View.OnClickListener {
    private final CryptFragment host;

    public OutputShareClickListener(CryptFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, host.outputText.getText().toString());
        host.startActivity(Intent.createChooser(sendIntent, "Share"));
    }
}
