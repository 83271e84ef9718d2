package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenvalin.textcrypter.CryptFragment;
import com.fenvalin.textcrypter.FileActivity;

public final class CryptModeSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final CryptFragment activity;

    public CryptModeSpinnerListener(CryptFragment activity) {

        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 2 opens the file screen and is then handled like position 0.
        boolean isChat = false;

        if (position == 0) {
            isChat = false;
        } else if (position == 1) {
            isChat = true;
        } else if (position == 2) {
            Intent intent = new Intent(activity.getActivity(), FileActivity.class);
            activity.startActivity(intent);
        }

        // Chat mode hides the extra options and forces the spinner to position 1; other modes
        // force 0.
        CryptoSettings.upperCase = isChat;

        activity.setChatMode(isChat);
        if (isChat) {
            activity.expandGroup.setVisibility(View.GONE);
            // setSelection can call this listener again with the same position, which then settles
            // without change.
            activity.modeSpinner.setSelection(1);
        } else {
            activity.expandGroup.setVisibility(View.VISIBLE);
            activity.modeSpinner.setSelection(0);
        }

        activity.config.saveConfig(activity.getContext(), false);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
