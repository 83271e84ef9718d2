/*
 * Runs on every key edit: the key goes to CryptoSettings first, then transform runs over the input
 * field's current text with the stored mode, operation and key size, and then the settings are
 * saved.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvalin.textcrypter.CryptFragment;

/**
 * Stores the key in the settings and recomputes the output with it on each edit.
 */
public final class KeyTextWatcher implements TextWatcher {

    public final CryptFragment screen;

    public KeyTextWatcher(CryptFragment screen) {this.screen = screen;}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CryptoSettings.key = s.toString();
        // There is no empty-input check here, so an empty input is still passed to transform.
        screen.outputText.setText(screen.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, screen.inputText.getText().toString(), CryptoSettings.keySize));
        screen.config.saveConfig(screen.getContext(), false);
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
