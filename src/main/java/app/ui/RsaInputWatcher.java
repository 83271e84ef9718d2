/*
 * Recomputes RSAActivity's result on every edit of the input. The result field is cleared first,
 * then filled with processText of the whole input unless the new text is empty. Only onTextChanged
 * does anything; the other two callbacks are empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvalin.textcrypter.RSAActivity;

public final class RsaInputWatcher implements TextWatcher
{
	public final RSAActivity activity;

	@Override
	public final void afterTextChanged(Editable s)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int i1, int i2, int i3)
	{
	}

	@Override
	public final void onTextChanged(CharSequence s, int i1, int i2, int i3)
	{
		activity.resultText.setText("");
		if (!s.toString().equals("")) {
			activity.resultText.setText(activity.processText(activity.inputText.getText().toString()));
		}
		else {
			activity.resultText.setText("");
		}
	}

	public RsaInputWatcher(RSAActivity activity)
	{
		this.activity = activity;
	}
}
