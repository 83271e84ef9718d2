/*
 * Copies a chat entry back into the fragment: it splits the tag on "#@@", selects encrypt mode,
 * then sets fields 2, 5 and 6 as input, method and key.
 */
package com.fenvalin.textcrypter;

import android.view.View;
import android.widget.ImageView;

public final class EncryptTagFillClickListener implements View.OnClickListener {

    public final CryptFragment.ChatAdapter owner;
    public final ImageView view;

    public EncryptTagFillClickListener(CryptFragment.ChatAdapter owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v)
    {

        // Any failure is swallowed; a tag with fewer than seven fields leaves the earlier fields
        // already filled.
        try
        {
            String[] data = view.getTag().toString().split("#@@");
            owner.fragment.encryptRadio.setChecked(true);
            owner.fragment.inputText.setText(data[2]);
            owner.fragment.methodLabel.setText(data[5]);
            owner.fragment.keyText.setText(data[6]);
        }
        catch(Exception ex)
        {
        }
    }

}
