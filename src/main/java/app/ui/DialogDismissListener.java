/*
 * Click listener that dismisses the dialog it was built with; RsaAddKeyListener uses it for its
 * dialog's back button.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener
{
	public final Dialog dialog;

	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}

	public DialogDismissListener(Dialog dialog)
	{
		this.dialog = dialog;
	}
}
