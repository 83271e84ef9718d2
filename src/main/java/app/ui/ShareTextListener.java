/*
 * On click, sends the Barcode screen's current input text as text/plain through an ACTION_SEND
 * chooser titled "Share".
 */
package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Shares the fragment's input text through a send intent.
 */
public final class ShareTextListener implements View.OnClickListener
{
	public final BarcodeFragment fragment;

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The text is read at click time, so an empty field shares an empty string.
		intent.putExtra(Intent.EXTRA_TEXT, fragment.inputText.getText().toString());
		fragment.startActivity(Intent.createChooser(intent, "Share"));
	}

	public ShareTextListener(BarcodeFragment fragment)
	{
		this.fragment = fragment;
	}
}
