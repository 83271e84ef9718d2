/*
 * Copies the two checkbox states and the trimmed separator text from the settings screen into the
 * shared CryptoSettings fields, then persists them through the screen's settings object.
 */
package app.ui;

import android.view.View;

import com.fenvalin.textcrypter.SettingActivity;

/** Click listener that saves the current checkbox and separator settings. */
public final class SaveSettingsClickListener implements View.OnClickListener {
    private final SettingActivity host;

    public SaveSettingsClickListener(SettingActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        CryptoSettings.spaceToNewline = host.spaceCheckBox.isChecked();
        CryptoSettings.separatorToNewline = host.otherCheckBox.isChecked();
        // Leading and trailing whitespace is dropped, so a separator made only of spaces is stored
        // empty.
        CryptoSettings.separator = host.otherEditText.getText().toString().trim();
        // The fields are assigned first because saveConfig persists the shared values; this call
        // passes true.
        host.settings.saveConfig(host, true);
    }
}
