/*
 * Replaces the fragment's input text with the clipboard's current text, read through
 * ClipboardManager.getText; any earlier input is overwritten.
 */
package app.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public final class PasteTextListener implements View.OnClickListener
{
	public final BarcodeFragment fragment;

	@Override
	public final void onClick(View v)
	{
		ClipboardManager clipboard;

		clipboard = (ClipboardManager)fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		fragment.inputText.setText(clipboard.getText());
	}

	public PasteTextListener(BarcodeFragment fragment)
	{
		this.fragment = fragment;
	}
}
