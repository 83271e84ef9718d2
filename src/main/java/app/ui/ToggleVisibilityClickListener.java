/*
 * Flips the host fragment's keyVisible flag and passes the new value to setKeyVisible, so the
 * stored flag and the shown key state change together.
 */
package app.ui;

import android.view.View;

import com.fenvalin.textcrypter.CryptFragment;

/** Click listener that toggles the secret key visibility. */
public final class ToggleVisibilityClickListener implements View.OnClickListener {
    private final CryptFragment host;

    public ToggleVisibilityClickListener(CryptFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.setKeyVisible(host.keyVisible = (!host.keyVisible));
    }
}
