/*
 * Dialog button handler that cancels the dialog whatever button index it receives.
 */
package com.fenvalin.textcrypter;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
