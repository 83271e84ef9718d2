/*
 * Restores an RSA history entry into the activity from the image view's tag, split on "#@@". Field
 * 1 goes to the name, 3 to the input and 4 to the result. Field 5 is the suffix for loading the
 * "public" and "private" keys into KeyHolder, after which the view is refreshed.
 */
package com.fenvalin.textcrypter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.KeyHolder;

public final class RsaHistoryClickListener implements View.OnClickListener {

    public final RSAActivity.HistoryAdapter owner;
    public final ImageView view;

    public RsaHistoryClickListener(RSAActivity.HistoryAdapter owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            String[] data = view.getTag().toString().split("#@@");

            // Each field is guarded by the array length, so a three-field tag sets only the name;
            // any exception is shown as a long toast.
            if (data.length >= 2) owner.activity.nameText.setText(data[1]);
            if (data.length >= 4) owner.activity.inputText.setText(data[3]);
            if (data.length >= 5) owner.activity.resultText.setText(data[4]);
            if (data.length >= 6) {
                KeyHolder.publicKey = RSAActivity.loadKey(owner.activity, "public" + data[5]);
                KeyHolder.privateKey = RSAActivity.loadKey(owner.activity, "private" + data[5]);
            }

            RSAActivity.refreshView(owner.activity, false);

        } catch(Exception ex)
        {
            Toast.makeText(owner.activity.getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
