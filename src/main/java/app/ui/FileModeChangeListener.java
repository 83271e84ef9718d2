/*
 * Switches FileActivity between its encrypt and decrypt panels when the radio group changes. The
 * crypt option shows encryptLayout and hides decryptLayout, and the decrypt option does the
 * reverse. Any other checked id, such as -1 when the group is cleared, leaves both panels as they
 * were.
 */
package app.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.fenvalin.textcrypter.FileActivity;
import com.fenvalin.textcrypter.R;

public final class FileModeChangeListener implements RadioGroup.OnCheckedChangeListener
{
	public final FileActivity activity;

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId)
	{
		if (checkedId == R.id.file_rdoCrypt) {
			activity.encryptLayout.setVisibility(View.VISIBLE);
			activity.decryptLayout.setVisibility(View.GONE);
		} else if (checkedId == R.id.file_rdoDecrypt) {
			activity.encryptLayout.setVisibility(View.GONE);
			activity.decryptLayout.setVisibility(View.VISIBLE);
		}
	}

	public FileModeChangeListener(FileActivity activity)
	{
		this.activity = activity;
	}
}
