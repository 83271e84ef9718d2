/*
 * Opens GenbarcodeHistoryActivity for a result with request code 4, which the fragment's
 * onActivityResult must match to handle the reply.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.fenvalin.textcrypter.GenbarcodeHistoryActivity;

public final class HistoryClickListener implements View.OnClickListener {

    public final BarcodeFragment fragment;

    public HistoryClickListener(BarcodeFragment fragment) {

        this.fragment = fragment;
    }


    public void onClick(View view) {

        Intent list = new Intent(fragment.getActivity(), GenbarcodeHistoryActivity.class);
        fragment.startActivityForResult(list, 4);
    }
}
