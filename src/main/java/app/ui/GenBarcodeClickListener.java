/*
 * Opens the barcode generator screen for the entered text, or shows the screen's empty-input
 * message.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.GenBarcodeActivity;

/**
 * Opens the barcode generator for the entered text
 */
public final class GenBarcodeClickListener implements View.OnClickListener {

    public final BarcodeFragment screen;

    public GenBarcodeClickListener(BarcodeFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The check uses the trimmed text but the untrimmed text is stored. The intent carries no
        // extras, so the text reaches the next screen only through the shared
        // CryptoSettings.result field.
        if (screen.inputText.getText().toString().trim().length() > 0) {
                CryptoSettings.result = screen.inputText.getText().toString();
                Intent barCodeIntent = new Intent(screen.getActivity(), GenBarcodeActivity.class);
                screen.startActivity(barCodeIntent);
        } else {
            Toast.makeText(screen.getContext(), screen.emptyInputMessage, Toast.LENGTH_SHORT)
                    .show();
        }

    }

}
