/*
 * Asks for confirmation before deleting a history row whose id is the first "#@@"-separated field
 * of the image view's tag. On "Yes" it removes that row from the tblQR table, shows the activity's
 * done message and calls loadHistory with an empty string.
 */
package com.fenvalin.textcrypter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.EncryptDbAdapter;

public final class DeleteConfirmClickListener implements View.OnClickListener {

    public final GenbarcodeHistoryActivity.HistoryAdapter owner;
    public final ImageView view;

    public DeleteConfirmClickListener(GenbarcodeHistoryActivity.HistoryAdapter owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // The tag is split when the icon is tapped, so field 0 must parse as an int. A tag like
        // "12#@@..." deletes the row with _id 12, and a non-numeric field throws inside the Yes
        // handler.
        final String[] data = view.getTag().toString().split("#@@");
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setTitle("Confirm?");
        builder.setMessage(owner.activity.deleteConfirmMessage).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int i) {
                Context appContext = owner.activity.getApplicationContext();
                EncryptDbAdapter.DbHelper helper = new EncryptDbAdapter.DbHelper(appContext);
                helper.getWritableDatabase().delete("tblQR", "_id=" + Integer.parseInt(data[0]), null);
                helper.close();

                Toast.makeText(owner.activity.getApplicationContext(), owner.activity.deleteDoneMessage, Toast.LENGTH_LONG).show();
                owner.activity.loadHistory("");
            }
        }).setNegativeButton("No", new CancelDialogListener());
        builder.create().show();
    }
}
