package com.fenvalin.textcrypter;

import android.content.DialogInterface;

/**
 * Helper class for: delete all QR history
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the confirmation without deleting anything.
        dialog.cancel();
    }
}
