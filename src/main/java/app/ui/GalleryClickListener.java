package app.ui;

import android.content.Intent;
import android.view.View;

/**
 * Picks an image from the gallery; the fragment decodes the code in it (request 111).
 */
public final class GalleryClickListener implements View.OnClickListener
{
	public final BarcodeFragment fragment;

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Request code 111 must match the result handling that decodes the picked image.
		fragment.startActivityForResult(intent, 111);
	}

	public GalleryClickListener(BarcodeFragment fragment)
	{
		this.fragment = fragment;
	}
}
