package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvalin.textcrypter.CryptFragment;

/**
 * Stores the input text in the settings and recomputes the output on each edit.
 */
public final class CryptInputWatcher implements TextWatcher {

    public final CryptFragment screen;

    public CryptInputWatcher(CryptFragment screen) {this.screen = screen;}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored first, so the save below writes the newest text.
        CryptoSettings.text = s.toString();
        // Empty input clears the output instead of processing an empty string, as on the RSA screen.
        if (CryptoSettings.text.equals("")) {
            screen.outputText.setText("");
        } else {
            screen.outputText.setText(screen.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, CryptoSettings.text, CryptoSettings.keySize));
        }
        // This writes the settings file on every edit. false suppresses the "Save successfull!"
        // dialog.
        screen.config.saveConfig(screen.getContext(), false);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
