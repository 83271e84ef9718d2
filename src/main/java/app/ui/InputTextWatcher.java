/*
 * Copies the barcode input text into the shared CryptoSettings.result on every change and saves
 * the config each time.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {

    public final BarcodeFragment screen;

    public InputTextWatcher(BarcodeFragment screen) {this.screen = screen;}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.equals("")) {
            CryptoSettings.result = screen.inputText.getText().toString();
        } else {
            CryptoSettings.result = "";
        }

        // Saving runs on every keystroke, so the stored text stays in step with the field.
        screen.helper.saveConfig(screen.getContext(), false);

    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
