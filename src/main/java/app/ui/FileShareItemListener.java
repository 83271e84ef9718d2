/*
 * Shares the file behind a tapped list row. The adapter item is a LabeledValue whose detail string
 * is parsed as a URI and sent as EXTRA_STREAM in an ACTION_SEND chooser.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.fenvalin.textcrypter.FileActivity;

import java.io.File;

public final class FileShareItemListener implements AdapterView.OnItemClickListener
{
	public final FileActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		final LabeledValue item;
		Context context;
		Uri uri;
		Intent intent;

		item = (LabeledValue)parent.getAdapter().getItem(position);
		context = activity;
		new File(item.detail);
		intent = new Intent("android.intent.action.SEND");
		uri = Uri.parse(item.detail);
		// The wildcard type lets any app that accepts a stream of any type appear in the chooser.
		intent.setType("*/*");
		intent.putExtra("android.intent.extra.STREAM", uri);
		context.startActivity(Intent.createChooser(intent, "Share file..."));
	}

	public FileShareItemListener(FileActivity activity)
	{
		this.activity = activity;
	}
}
