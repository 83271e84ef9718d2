package app.ui;

import android.view.View;

import com.fenvalin.textcrypter.GenBarcodeActivity;

/** Click listener that selects the Other barcode type radio button. */
public final class BarcodeClickListener implements View.OnClickListener {
    private final GenBarcodeActivity host;

    public BarcodeClickListener(GenBarcodeActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.otherRadioButton.setChecked(true);
        // Checks the Other radio button before opening the format picker, so the selection shown
        // matches the picker.
        GenBarcodeActivity.showModePopup(host, v);
    }
}
