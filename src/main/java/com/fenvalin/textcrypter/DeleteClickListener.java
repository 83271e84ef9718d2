/*
 * Confirms and performs the deletion of one history entry when its icon is clicked. The icon's tag
 * text is split on "#@@", and its first part is the row id. A dialog that cannot be cancelled by
 * back press or an outside touch asks first. Only Yes deletes the tblQR row with that _id, shows
 * the activity's success message and calls RSAActivity.refreshKeyList; No goes to
 * CancelClickListener.
 */
package com.fenvalin.textcrypter;

import app.ui.EncryptDbAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public final class DeleteClickListener implements View.OnClickListener {
    public final ImageView image;
    public final RSAActivity.HistoryAdapter holder;

    @Override
    public final void onClick(View view) {
        String[] parts = this.image.getTag().toString().split("#@@");
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this.holder.activity);
        deleteDialog.setTitle("Confirm?");
        deleteDialog.setMessage(this.holder.activity.singleDeleteMessage).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener(){
            @Override
            public final void onClick(DialogInterface dialog, int id) {
                EncryptDbAdapter dbAdapter = holder.activity.historyDatabase;
                // A first part that is not a decimal integer throws NumberFormatException here,
                // inside the dialog callback, before anything is deleted.
                int intValue = Integer.parseInt(parts[0]);
                dbAdapter.database.delete("tblQR", "_id=" + intValue, null);
                Toast.makeText(view.getContext(), holder.activity.deleteSuccessMessage,
                        Toast.LENGTH_LONG).show();
                RSAActivity.refreshKeyList(holder.activity);
            }
    }).setNegativeButton("No", new CancelClickListener());
    AlertDialog alertDialog = deleteDialog.create();
    alertDialog.show();
  }

  public DeleteClickListener(RSAActivity.HistoryAdapter holder, ImageView image)
  {
    this.holder = holder;
    this.image = image;
  }
}
