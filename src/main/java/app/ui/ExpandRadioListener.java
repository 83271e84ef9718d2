/*
 * Sets the key size from the text of whichever expand radio is checked and recomputes the output.
 * Before the transform, the mode is set to ENCRYPT and the key is refreshed from keyText. This
 * listener does not save the config.
 */
package app.ui;

import android.widget.RadioGroup;

import com.fenvalin.textcrypter.CryptFragment;
import com.fenvalin.textcrypter.R;

public final class ExpandRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final CryptFragment owner;

    public ExpandRadioListener(CryptFragment owner) {

        this.owner = owner;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // An id that matches none of the four radios keeps the previous key size, and the
        // transform still runs.
        if (checkedId == R.id.rdoExpand1) {
            CryptoSettings.keySize = owner.expandRadio1.getText().toString();  // Set key size
        }
        if (checkedId == R.id.rdoExpand2) {
            CryptoSettings.keySize = owner.expandRadio2.getText().toString();  // Set key size
        }
        if (checkedId == R.id.rdoExpand3) {
            CryptoSettings.keySize = owner.expandRadio3.getText().toString();  // Set key size
        }
        if (checkedId == R.id.rdoExpand4) {
            CryptoSettings.keySize = owner.expandRadio4.getText().toString();  // Set key size
        }
        CryptoSettings.mode = "ENCRYPT";
        CryptoSettings.key = owner.keyText.getText().toString(); // Current key
        owner.outputText.setText(owner.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, owner.inputText.getText().toString(), CryptoSettings.keySize));

    }
}
