/*
 * Copies RSAActivity's input text to the clipboard under the label "Copy" and shows a short
 * notice. Empty input returns without touching the clipboard.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.RSAActivity;

public final class RsaInputCopyListener implements View.OnClickListener
{
	public final RSAActivity activity;

	public RsaInputCopyListener(RSAActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public void onClick(View view)
	{
        if (activity.inputText.getText().toString().length() <= 0) {
			return;
		}
        ((ClipboardManager)activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copy", activity.inputText.getText().toString()));
        Toast.makeText(activity, "Copied!", Toast.LENGTH_LONG).show();
    }
}
