/*
 * Applies the mode spinner's choice. Position 0 is normal mode and 1 is chat mode; position 2
 * opens FileActivity and also falls back to normal mode. The chat flag goes to CryptoSettings and
 * to the fragment, the expand options are hidden in chat mode and shown otherwise, the spinner is
 * set back to 0 or 1, and the config is saved.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvalin.textcrypter.CryptFragment;
import com.fenvalin.textcrypter.FileActivity;

public final class CryptModeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CryptFragment fragment;

    public CryptModeSpinnerListener(CryptFragment fragment) {

        this.fragment = fragment;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        boolean isChat = false;

        if (position == 0) {
            isChat = false;
        } else if (position == 1) {
            isChat = true;
        } else if (position == 2) {
            Intent intent = new Intent(fragment.getActivity(), FileActivity.class);
            fragment.startActivity(intent);
        }

        CryptoSettings.chatMode = isChat;

        fragment.setChatMode(isChat);
        if (isChat) {
            fragment.expandGroup.setVisibility(View.GONE);
            // After position 2 the spinner is set back to 0, so the file entry does not stay
            // selected. Changing the selection can make this listener run again for the new
            // position.
            fragment.modeSpinner.setSelection(1);
        } else {
            fragment.expandGroup.setVisibility(View.VISIBLE);
            fragment.modeSpinner.setSelection(0);
        }

        fragment.config.saveConfig(fragment.getContext(), false);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
