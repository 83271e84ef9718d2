/*
 * Runs processText again on the current input whenever the encrypt or decrypt option is picked,
 * and writes the result to resultText. Both branches make the same call, and any other id leaves
 * the result as it was.
 */
package app.ui;

import android.widget.RadioGroup;

import com.fenvalin.textcrypter.R;
import com.fenvalin.textcrypter.RSAActivity;

public final class RsaModeChangeListener implements RadioGroup.OnCheckedChangeListener
{
	public final RSAActivity activity;

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (checkedId == R.id.rdoRSA_Encrypt) {
			activity.resultText.setText(activity.processText(activity.inputText.getText().toString()));
		} else if (checkedId == R.id.rdoRSA_DeCrypt) {
			activity.resultText.setText(activity.processText(activity.inputText.getText().toString()));
		}
	}

	public RsaModeChangeListener(RSAActivity activity)
	{
		this.activity = activity;
	}
}
