/*
 * Switches between encrypt and decrypt when the radio group changes. It stores the mode and the
 * current key in CryptoSettings, reruns the cipher on the input with the stored operation and key
 * size, and colors the selected radio blue and the other gray. The config is saved on every
 * change, even for an id that matches neither radio.
 */
package app.ui;

import android.widget.RadioGroup;

import com.fenvalin.textcrypter.CryptFragment;
import com.fenvalin.textcrypter.R;

public final class CryptRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final CryptFragment owner;

    public CryptRadioListener(CryptFragment owner) {

        this.owner = owner;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both branches refresh the key before the transform, so it uses the text in the key field
        // at that moment.
        if (checkedId == R.id.crypt_rdoCrypt) {
            CryptoSettings.mode = "ENCRYPT";
            CryptoSettings.key = owner.keyText.getText().toString(); // Current key
            owner.outputText.setText(owner.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, owner.inputText.getText().toString(), CryptoSettings.keySize));
            owner.encryptRadio.setTextColor(owner.getResources().getColor(R.color.color_blue)); // Text color changes on selection
            owner.decryptRadio.setTextColor(owner.getResources().getColor(R.color.color_gray));
        } else if (checkedId == R.id.crypt_rdoDecrypt) {
            CryptoSettings.mode = "DECRYPT";
            CryptoSettings.key = owner.keyText.getText().toString(); // Current key
            owner.outputText.setText(owner.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, owner.inputText.getText().toString(), CryptoSettings.keySize));
            owner.decryptRadio.setTextColor(owner.getResources().getColor(R.color.color_blue));
            owner.encryptRadio.setTextColor(owner.getResources().getColor(R.color.color_gray));
        }

        owner.config.saveConfig(owner.getContext(), false);
    }
}
