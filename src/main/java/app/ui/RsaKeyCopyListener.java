/*
 * Copies RSAActivity's current key text to the clipboard under the label "Copy" and shows a short
 * notice. An empty key field returns without touching the clipboard.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.fenvalin.textcrypter.RSAActivity;

public final class RsaKeyCopyListener implements View.OnClickListener
{
	public final RSAActivity activity;

	public RsaKeyCopyListener(RSAActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public void onClick(View view)
	{
        if (activity.keyText.getText().toString().length() <= 0) {
            return;
		}
        ((ClipboardManager)activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copy", activity.keyText.getText().toString()));
        Toast.makeText(activity, "Copied!", Toast.LENGTH_LONG).show();
    }
}
