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

    public final CryptFragment activity;

    public CryptMenuListener(CryptFragment activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        // Showing a loaded interstitial resets the counter; otherwise one is loaded only when ad
        // consent allows it.
        CryptoSettings.rounds++;
        InterstitialAd interstitial = CryptoSettings.interstitialAd;
        if (interstitial != null) {
            interstitial.show(activity.getActivity());
            CryptoSettings.rounds = 0;
        } else if (activity.consentManager.canRequestAds()) {
            activity.loadInterstitial();
        }

        PopupMenu popupMenu = new PopupMenu(activity.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.crypt, popupMenu.getMenu());

        // methodIndex must be a valid menu position, or getItem throws.
        popupMenu.getMenu().getItem(activity.methodIndex).setChecked(true);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String result = null;
                // Unknown items and unsupported methods leave the output text untouched
                boolean showResult = true;
                // Clears the extra options first; only MD and SHA2 set them up again below.
                activity.setupExpandOptions("", 0);

                if (item.getItemId() == R.id.scrypt_Cipher) {
                    activity.methodName = "CIPHER";
                    CryptoSettings.operation = activity.methodName;
                    // The key is refreshed from the field before processing so the cipher sees
                    // what is typed now.
                    CryptoSettings.key = activity.keyText.getText().toString(); // Current key
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Ascii) {
                    activity.methodName = "ASCII";
                    CryptoSettings.operation = activity.methodName;
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Binary) {
                    activity.methodName = "BINARY";
                    CryptoSettings.operation = activity.methodName;
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Hex) {
                    activity.methodName = "HEX";
                    CryptoSettings.operation = activity.methodName;
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Octal) {
                    activity.methodName = "OCTAL";
                    CryptoSettings.operation = activity.methodName;
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Reverser) {
                    activity.methodName = "REVERSER";
                    CryptoSettings.operation = activity.methodName;
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Base32) {
                    // The label keeps a space but the operation value does not; later lookups go
                    // by the operation.
                    activity.methodName = "BASE 32";
                    CryptoSettings.operation = "BASE32";
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_Base64) {
                    activity.methodName = "BASE 64";
                    CryptoSettings.operation = "BASE64";
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_MD) {
                    activity.methodName = "MD";
                    CryptoSettings.operation = activity.methodName;
                    // Switching to MD or SHA2 also resets keySize to that algorithm's first
                    // option, so a size left over from another method is not used.
                    activity.setupExpandOptions("MD5", 1);
                    CryptoSettings.keySize = "MD5";
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_SHA1) {
                    activity.methodName = "SHA1";
                    CryptoSettings.operation = activity.methodName;
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_SHA2) {
                    activity.methodName = "SHA2";
                    CryptoSettings.operation = activity.methodName;
                    activity.setupExpandOptions("256#512#224#384", 4);
                    CryptoSettings.keySize = "256";
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_EAS) {
                    if (Build.VERSION.SDK_INT > 25) {
                        activity.methodName = "EAS";
                        CryptoSettings.operation = activity.methodName;
                        // EAS is processed with an empty key size instead of the stored one.
                        result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), "");
                    } else {
                        Toast.makeText(activity.getActivity(), "This function requires Android OS 8 or higher" + item.getTitle(), Toast.LENGTH_SHORT).show();
                        showResult = false;
                    }
                } else if (item.getItemId() == R.id.scrypt_RSA) {
                    if (!activity.hasCameraPermissions(activity)) {
                        activity.requestCameraPermissions(activity);
                        // The permission is checked right after asking; on denial the method state
                        // is left unchanged.
                        if (!activity.checkPermissions(activity.rootView.getContext())) {
                            Toast.makeText(activity.getActivity(), activity.cameraPermissionMessage, Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                    // RSA opens its own screen and returns early, so output, method index and
                    // config are not updated here.
                    if (Build.VERSION.SDK_INT > 25) {
                        activity.methodName = "RSA";
                        CryptoSettings.operation = activity.methodName;
                        Intent intent = new Intent(activity.getActivity(), RSAActivity.class);
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity.getActivity(), "This function requires Android OS 8 or higher" + item.getTitle(), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (item.getItemId() == R.id.scrypt_CAESAR) {
                    activity.methodName = "CAESAR";
                    CryptoSettings.operation = activity.methodName;
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else if (item.getItemId() == R.id.scrypt_VIGENRE) {
                    activity.methodName = "VIGENRE";
                    CryptoSettings.operation = activity.methodName;
                    result = activity.cipher.transform(CryptoSettings.mode, CryptoSettings.operation, activity.inputText.getText().toString(), CryptoSettings.keySize);
                } else {
                    showResult = false;
                }

                // Output is replaced only when a method actually ran; unsupported or unknown items
                // keep the old text.
                if (showResult) {
                    activity.outputText.setText(result);
                }

                // Runs even for items that did not process, so it reflects whatever operation is
                // current.
                activity.methodIndex = activity.selectMethod(CryptoSettings.operation);
                activity.updateMethodUi(CryptoSettings.operation);
                activity.methodLabel.setText(activity.methodName);

                // Settings are saved after every selection so the chosen method survives restarts.
                activity.config.saveConfig(activity.getContext(), false);
                return true;
            }
        });

        popupMenu.show();
    }
}
