/*
 * Toggles FileActivity's text field the same way as the password field. textVisible is flipped,
 * and the field switches between plain and masked password input, with the eye icon swapped to
 * match.
 */
package app.ui;

import android.text.InputType;
import android.view.View;

import com.fenvalin.textcrypter.FileActivity;
import com.fenvalin.textcrypter.R;

public final class FileTextVisibilityListener implements View.OnClickListener
{
	public final FileActivity activity;

	@Override
	public final void onClick(View v)
	{
		activity.textVisible = !activity.textVisible;

		if (activity.textVisible) {
			activity.textInput.setInputType(InputType.TYPE_CLASS_TEXT);
			activity.textEye.setImageResource(R.drawable.eye_dis);
		} else {
			activity.textInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			activity.textEye.setImageResource(R.drawable.eye);
		}
	}

	public FileTextVisibilityListener(FileActivity activity)
	{
		this.activity = activity;
	}
}
