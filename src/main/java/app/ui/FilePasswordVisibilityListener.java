/*
 * Toggles whether FileActivity's password field shows plain text, flipping the activity's
 * passwordVisible flag and keeping the input type and eye icon in step with it.
 */
package app.ui;

import android.text.InputType;
import android.view.View;

import com.fenvalin.textcrypter.FileActivity;
import com.fenvalin.textcrypter.R;

public final class FilePasswordVisibilityListener implements View.OnClickListener
{
	public final FileActivity activity;

	@Override
	public final void onClick(View v)
	{
		activity.passwordVisible = !activity.passwordVisible;

		if (activity.passwordVisible) {
			// Plain TYPE_CLASS_TEXT shows the characters; eye_dis is the icon while the text is
			// visible and eye while it is masked.
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
			activity.passwordEye.setImageResource(R.drawable.eye_dis);
		} else {
			activity.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			activity.passwordEye.setImageResource(R.drawable.eye);
		}
	}

	public FilePasswordVisibilityListener(FileActivity activity)
	{
		this.activity = activity;
	}
}
