/*
 * Turns the position picked in the settings language spinner into a language code, stores it in
 * the shared CryptoSettings.language field, and asks the settings screen to apply it.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.fenvalin.textcrypter.SettingActivity;

/** Listener for language selection in the settings spinner. */
public final class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    private final SettingActivity host;

    public LanguageSelectedListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        // Positions 0 to 12 map in order to the thirteen codes below, so the spinner entries must
        // keep this order. Any other position leaves the previous code in place.
        if (pos == 0) CryptoSettings.language = "ENG";
        else if (pos == 1) CryptoSettings.language = "FRA";
        else if (pos == 2) CryptoSettings.language = "SPAN";
        else if (pos == 3) CryptoSettings.language = "ITALIA";
        else if (pos == 4) CryptoSettings.language = "GER";
        else if (pos == 5) CryptoSettings.language = "PORTU";
        else if (pos == 6) CryptoSettings.language = "JAPAN";
        else if (pos == 7) CryptoSettings.language = "KOREA";
        else if (pos == 8) CryptoSettings.language = "RUSS";
        else if (pos == 9) CryptoSettings.language = "CHINA";
        else if (pos == 10) CryptoSettings.language = "HINDI";
        else if (pos == 11) CryptoSettings.language = "INDO";
        else if (pos == 12) CryptoSettings.language = "VIE";

        // Runs on every selection, including one that matched no position, and then reapplies the
        // unchanged code.
        host.applyLanguage(CryptoSettings.language);
    }

    /**
     * Clearing the selection changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
