/*
 * Copies the fragment's input text to the system clipboard under the label "Copy" and shows a
 * short notice.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class CopyTextListener implements View.OnClickListener
{
	public final BarcodeFragment fragment;

	@Override
	public final void onClick(View v)
	{
		Context context;

		// An empty field returns early, so the clipboard keeps whatever it held before and no
		// toast appears.
		if (fragment.inputText.getText().toString().length() <= 0) {
			return;
		}
		context = fragment.getActivity();
		((ClipboardManager)context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copy", fragment.inputText.getText().toString()));
		Toast.makeText(fragment.getContext(), "Copied!", Toast.LENGTH_LONG).show();
	}

	public CopyTextListener(BarcodeFragment fragment)
	{
		this.fragment = fragment;
	}
}
