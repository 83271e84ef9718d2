/*
 * Opens the fragment's input in a browser through ACTION_VIEW. Text that URLUtil accepts as a
 * valid URL is opened as it is. Any other text is URI-encoded into a search query URL.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

public final class WebSearchListener implements View.OnClickListener
{
	public final BarcodeFragment fragment;

	@Override
	public final void onClick(View v)
	{
		Intent intent;
		String uri;

		// For example, the input "a b" is not a valid URL, so it is sent as the search query
		// q=a%20b.
		uri = URLUtil.isValidUrl(fragment.inputText.getText().toString()) ? fragment.inputText.getText().toString() : "https://www.google.com.vn/search?q=" + Uri.encode(fragment.inputText.getText().toString());
		intent = new Intent("android.intent.action.VIEW");
		intent.setData(Uri.parse(uri));
		fragment.startActivity(intent);
	}

	public WebSearchListener(BarcodeFragment fragment)
	{
		this.fragment = fragment;
	}
}
