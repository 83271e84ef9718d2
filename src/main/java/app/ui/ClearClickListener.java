package app.ui;

import android.view.View;

import com.fenvalin.textcrypter.CryptFragment;

/** Click listener that clears the input text and saves the cleared state. */
public final class ClearClickListener implements View.OnClickListener {
    private final CryptFragment host;

    public ClearClickListener(CryptFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Clears the field and the stored text together, so saving does not restore the old input.
        host.inputText.setText("");
        CryptoSettings.text = "";
        // The false flag is passed to the save, unlike the true used by the settings screen.
        host.config.saveConfig(host.getContext(), false);
    }
}
