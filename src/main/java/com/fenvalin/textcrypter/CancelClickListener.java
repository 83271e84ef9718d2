package com.fenvalin.textcrypter;

import android.content.DialogInterface;

/**
 * Shared "No" handler that dismisses the dialog and changes nothing.
 * Helper class for: delete all QR history
 */
public final class CancelClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int id)
  {
    // Dismisses the confirmation without deleting anything.
    dialog.cancel();
  }
}
