package app.ui;

import com.fenvalin.textcrypter.FileActivity;

import callback.InitCompleteListener;

/**
 * Forwards the init-complete callback to the file activity.
 */
public final class FileActionCallback implements InitCompleteListener
{
	public final FileActivity activity;

	@Override
	public final void onInitComplete()
	{
		activity.handleInitComplete();
	}

	public FileActionCallback(FileActivity activity)
	{
		this.activity = activity;
	}
}
