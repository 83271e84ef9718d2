/*
 * Click listener that forwards a click to the activity's onBackPressed, so the button acts like
 * the system Back key.
 */
package app.ui;

import android.view.View;

import com.fenvalin.textcrypter.ORCActivity;

public final class BackPressListener implements View.OnClickListener {

    public final ORCActivity activity;

    public BackPressListener(ORCActivity activity) {

        this.activity = activity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }
}
