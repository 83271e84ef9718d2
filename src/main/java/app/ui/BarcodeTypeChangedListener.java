/*
 * Maps the checked button of the barcode-type group to a format name and asks the owning screen to
 * regenerate its barcode in that format.
 */
package app.ui;

import android.widget.RadioGroup;

import com.fenvalin.textcrypter.GenBarcodeActivity;
import com.fenvalin.textcrypter.R;

/** Listener that updates the barcode format based on the selected RadioButton. */
public final class BarcodeTypeChangedListener implements RadioGroup.OnCheckedChangeListener {
    private final GenBarcodeActivity owner;

    public BarcodeTypeChangedListener(GenBarcodeActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The three fixed types regenerate at once, while Other opens the mode popup anchored on
        // that button; any other id is ignored.
        if (i == R.id.codegen_rdoBarcode)
            owner.generateBarcode("QRCODE");
        else if (i == R.id.codegen_rdoDataMatrix)
            owner.generateBarcode("DATAMATRIX");
        else if (i == R.id.codegen_rdoCode128)
            owner.generateBarcode("CODE128");
        else if (i == R.id.codegen_rdoOther)
            GenBarcodeActivity.showModePopup(owner, owner.otherRadioButton);
    }
}
