/*
 * Handles the crypt method button. Each click first counts toward showing an interstitial ad, then
 * opens a popup of methods with the current one checked. Picking an item records the method's
 * display name on the fragment and its operation name in CryptoSettings, runs the fragment's
 * cipher over the input text with the current mode and key size, and writes the result to the
 * output field. Every choice except RSA, which returns early, then refreshes the method index,
 * method UI and label and saves the fragment's config.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.fenvalin.textcrypter.CryptFragment;
import com.fenvalin.textcrypter.R;
import com.fenvalin.textcrypter.RSAActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class CryptMenuListener implements View.OnClickListener {

    public final CryptFragment fragment;

    public CryptMenuListener(CryptFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {

        // rounds counts clicks since the last ad was shown, and showing one resets it to 0. With
        // no ad loaded, a load starts only when consent allows requesting ads, and this click
        // shows none.
        CryptoSettings.rounds++;
        InterstitialAd interstitial = CryptoSettings.interstitialAd;
        if (interstitial != null) {
            interstitial.show(fragment.getActivity());
            CryptoSettings.rounds = 0;
        } else if (fragment.consentManager.canRequestAds()) {
            fragment.loadInterstitial();
        }

        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.crypt, popupMenu.getMenu());

        // methodIndex is used as a position in the inflated menu, so it must match the menu's item
        // order.
        popupMenu.getMenu().getItem(fragment.methodIndex).setChecked(true);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String result = null;
                // Unknown items and unsupported methods leave the output text untouched
                boolean showResult = true;
                // Expand options are reset to none before each choice; only MD and SHA2 set new
                // ones below.
                fragment.setupExpandOptions("", 0);

                if (item.getItemId() == R.id.scrypt_Cipher) {
                    fragment.methodName = "CIPHER";
                    CryptoSettings.operation = fragment.methodName;
                    // Of the choices here, only CIPHER refreshes CryptoSettings.key from keyText;
                    // the others transform with whatever key was stored earlier.
                    CryptoSettings.key = fragment.keyText.getText().toString(); // Current key
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Ascii) {
                    fragment.methodName = "ASCII";
                    CryptoSettings.operation = fragment.methodName;
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Binary) {
                    fragment.methodName = "BINARY";
                    CryptoSettings.operation = fragment.methodName;
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Hex) {
                    fragment.methodName = "HEX";
                    CryptoSettings.operation = fragment.methodName;
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Octal) {
                    fragment.methodName = "OCTAL";
                    CryptoSettings.operation = fragment.methodName;
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Reverser) {
                    fragment.methodName = "REVERSER";
                    CryptoSettings.operation = fragment.methodName;
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Base32) {
                    // Base 32 and Base 64 are the only choices whose label differs from the
                    // operation name: the label has a space and the operation does not.
                    fragment.methodName = "BASE 32";
                    CryptoSettings.operation = "BASE32";
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Base64) {
                    fragment.methodName = "BASE 64";
                    CryptoSettings.operation = "BASE64";
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_MD) {
                    fragment.methodName = "MD";
                    CryptoSettings.operation = fragment.methodName;
                    // MD sets up its expand options with "MD5" and stores MD5 as the key size, so
                    // the transform uses it right away.
                    fragment.setupExpandOptions("MD5", 1);
                    CryptoSettings.keySize = "MD5";
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_SHA1) {
                    fragment.methodName = "SHA1";
                    CryptoSettings.operation = fragment.methodName;
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_SHA2) {
                    fragment.methodName = "SHA2";
                    CryptoSettings.operation = fragment.methodName;
                    // SHA2 lists four sizes separated by '#' and sets the key size to 256, the
                    // first of them; ExpandRadioListener later replaces keySize with the text of
                    // the radio the user picks.
                    fragment.setupExpandOptions("256#512#224#384", 4);
                    CryptoSettings.keySize = "256";
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_EAS) {
                    // EAS and RSA need SDK_INT above 25, that is API 26 or later. EAS transforms
                    // with an empty key size, and on older systems it shows a toast and keeps the
                    // old output.
                    if (Build.VERSION.SDK_INT > 25) {
                        fragment.methodName = "EAS";
                        CryptoSettings.operation = fragment.methodName;
                        result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), "");
                    } else {
                        Toast.makeText(fragment.getActivity(), "This function requires Android OS 8 or higher" + item.getTitle(), Toast.LENGTH_SHORT).show();
                        showResult = false;
                    }
                } else if (item.getItemId() == R.id.scrypt_RSA) {
                    // RSA needs camera permission: if it is missing, the listener asks for it, and
                    // when the immediate recheck still fails it shows a toast and stops without
                    // saving the config.
                    if (!fragment.hasCameraPermissions(fragment)) {
                        fragment.requestCameraPermissions(fragment);
                        if (!fragment.checkPermissions(fragment.rootView.getContext())) {
                            Toast.makeText(fragment.getActivity(), fragment.cameraPermissionMessage, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    // RSA produces no output here; it opens RSAActivity and returns early,
                    // skipping the label refresh and config save below.
                    if (Build.VERSION.SDK_INT > 25) {
                        fragment.methodName = "RSA";
                        CryptoSettings.operation = fragment.methodName;
                        Intent intent = new Intent(fragment.getActivity(), RSAActivity.class);
                        fragment.startActivity(intent);
                    } else {
                        Toast.makeText(fragment.getActivity(), "This function requires Android OS 8 or higher" + item.getTitle(), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (item.getItemId() == R.id.scrypt_CAESAR) {
                    fragment.methodName = "CAESAR";
                    CryptoSettings.operation = fragment.methodName;
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_VIGENRE) {
                    fragment.methodName = "VIGENRE";
                    CryptoSettings.operation = fragment.methodName;
                    result = fragment.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, fragment.inputText.getText().toString(), CryptoSettings.keySize);
                } else {
                    // An unknown item still falls through to the refresh and save below, with the
                    // operation unchanged.
                    showResult = false;
                }

                if (showResult) {
                    // When showResult is false, the previous output stays even though result is
                    // null.
                    fragment.outputText.setText(result);
                }

                // The index comes from the operation name, not the label, so selectMethod sees
                // "BASE64", not "BASE 64".
                fragment.methodIndex = fragment.selectMethod(CryptoSettings.operation);
                fragment.updateMethodUi(CryptoSettings.operation);
                fragment.methodLabel.setText(fragment.methodName);

                // The settings changed by this choice are saved on every selection.
                fragment.config.saveConfig(fragment.getContext(), false);
                return true;
            }
        });

        popupMenu.show();
    }
}
