/*
 * Passes the Mobile Ads initialization-complete callback on to handleInitComplete of the
 * FileActivity it was built with.
 */
package app.ui;

import com.fenvalin.textcrypter.FileActivity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class FileActionCallback implements OnInitializationCompleteListener
{
	public final FileActivity activity;

	@Override
	public final void onInitializationComplete()
	{
		activity.handleInitComplete();
	}

	public FileActionCallback(FileActivity activity)
	{
		this.activity = activity;
	}
}
