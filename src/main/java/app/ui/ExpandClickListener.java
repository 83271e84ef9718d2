package app.ui;

import android.view.View;

import com.fenvalin.textcrypter.CryptFragment;

/** Click listener that opens the main menu, the same one the Barcode tab shows. */
public final class ExpandClickListener implements View.OnClickListener {
    private final CryptFragment host;

    public ExpandClickListener(CryptFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Looks up the Barcode tab by its "barcode" tag on each click and wraps it in a new menu
        // listener.
        BarcodeFragment barcodeScreen = (BarcodeFragment) host.getFragmentManager().findFragmentByTag("barcode");
        new MainMenuClickListener(barcodeScreen).onClick(v);
    }
}
