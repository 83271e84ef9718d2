/*
 * Handles a choice from the barcode-type popup menu: it records the chosen type's index on the
 * activity, asks the activity to draw a barcode in that format, and checks the activity's "other"
 * radio button.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.fenvalin.textcrypter.GenBarcodeActivity;
import com.fenvalin.textcrypter.R;

public final class BarcodeTypeListener implements PopupMenu.OnMenuItemClickListener {
    public final GenBarcodeActivity activity;

    @Override
    public final boolean onMenuItemClick(final MenuItem menuItem) {
        String genBarcode = "";
        // Each branch pairs an index from 0 (AZTEC) to 6 (UPC_A) with its format name. An id
        // outside these seven leaves selectedMode unchanged and passes an empty name to
        // generateBarcode.
        if (menuItem.getItemId() == R.id.gencod_aztec) {
            this.activity.selectedMode = 0;
            genBarcode = "AZTEC";
        }
        else if (menuItem.getItemId() == R.id.gencod_code39) {
            this.activity.selectedMode = 1;
            genBarcode = "CODE39";
        }
        else if (menuItem.getItemId() == R.id.gencod_ean8) {
            this.activity.selectedMode = 2;
            genBarcode = "EAN8";
        }
        else if (menuItem.getItemId() == R.id.gencod_ean13) {
            this.activity.selectedMode = 3;
            genBarcode = "EAN13";
        }
        else if (menuItem.getItemId() == R.id.gencod_ITF) {
            this.activity.selectedMode = 4;
            genBarcode = "ITF";
        }
        else if (menuItem.getItemId() == R.id.gencod_PDF417) {
            this.activity.selectedMode = 5;
            genBarcode = "PDF417";
        }
        else if (menuItem.getItemId() == R.id.gencod_UPC_A) {
            this.activity.selectedMode = 6;
            genBarcode = "UPC_A";
        }
        this.activity.generateBarcode(genBarcode);
        this.activity.otherRadioButton.setChecked(true);
        // Returning true tells the PopupMenu that the click was handled.
        return true;
    }

    public BarcodeTypeListener(final GenBarcodeActivity activity) {
        this.activity = activity;
    }
}
