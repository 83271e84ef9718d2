/*
 * Shows a popup menu anchored to the tapped view, with public-key and private-key import entries.
 * The chosen entry sets activity.importKeyType to "PUBLIC" or "PRIVATE" before
 * RSAActivity.importKeyFile is called.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.fenvalin.textcrypter.R;
import com.fenvalin.textcrypter.RSAActivity;

public final class RsaImportMenuListener implements View.OnClickListener
{
	public final RSAActivity activity;

	public RsaImportMenuListener(RSAActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		final PopupMenu popup;

		popup = new PopupMenu(v.getContext(), v);
		popup.getMenuInflater().inflate(R.menu.rsa_import_file, popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public final boolean onMenuItemClick(MenuItem item)
			{
				if (item.getItemId() == R.id.rsa_import_file_publicKey) {
					activity.importKeyType = "PUBLIC";
					RSAActivity.importKeyFile(activity);
				} else if (item.getItemId() == R.id.rsa_import_file_privateKey) {
					activity.importKeyType = "PRIVATE";
					RSAActivity.importKeyFile(activity);
				}
				// Returning true marks every click as handled, including ids that match neither
				// entry.
				return true;
			}
		});
		popup.show();
	}
}
