/*
 * Clears the fragment's input field and the shared CryptoSettings.result, then saves the settings
 * through saveConfig with false.
 */
package app.ui;

import android.view.View;

public final class ClearInputListener implements View.OnClickListener
{
	public final BarcodeFragment fragment;

	@Override
	public final void onClick(View v)
	{
		fragment.inputText.setText("");
		CryptoSettings.result = "";

		CryptoSettings.saveConfig(fragment.getContext(), false);
	}

	public ClearInputListener(BarcodeFragment fragment)
	{
		this.fragment = fragment;
	}
}
