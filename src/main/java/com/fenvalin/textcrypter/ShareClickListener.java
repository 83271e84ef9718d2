/*
 * Offers a popup menu for sharing an entry's public or private text file when its icon is clicked.
 * The icon's tag is split on "#@@" and needs at least six parts; the sixth forms the name
 * public<part>.txt or private<part>.txt in the app's files directory. With fewer parts the click
 * does nothing. The chosen file goes out as a FileProvider content URI in a text/plain chooser
 * intent.
 */
package com.fenvalin.textcrypter;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

public final class ShareClickListener
  implements View.OnClickListener
{
  public final RSAActivity.HistoryAdapter holder;
  public final ImageView image;

  public ShareClickListener(RSAActivity.HistoryAdapter holder, ImageView image)
  {
    this.holder = holder;
    this.image = image;
  }

  @Override
  public final void onClick(View view) {
    try {
      String[] parts = this.image.getTag().toString().split("#@@");
      if (parts.length >= 6) {
        PopupMenu pm = new PopupMenu(view.getContext(), view);
        pm.getMenuInflater().inflate(R.menu.rsa_share, pm.getMenu());
        PopupMenu.OnMenuItemClickListener itemClickListener = new PopupMenu.OnMenuItemClickListener()
        {
          @Override
          public final boolean onMenuItemClick(MenuItem item) {
            Uri uri;
            File file;
            ShareCompat.IntentBuilder builder;
            if (item.getItemId() == R.id.rsa_share_public) {
              // Both branches differ only in the file-name prefix; getUriForFile turns the file
              // into a content URI under the provider authority given in the line below.
              file = new File(holder.activity.getFilesDir(), "public" + parts[5] + ".txt");
              FileProvider fileProvider = FileProvider.getPathStrategy(view.getContext(), "com.fenvalin.textcrypter.provider");
              uri = fileProvider.getUriForFile(file);
              builder = new ShareCompat.IntentBuilder(holder.activity);
              builder.intent.setType("text/plain");
              builder.streams = null;
              // The stream list is reset to null first and is filled only when a URI came back.
              if (uri != null) {
                ArrayList<Uri> streams = new ArrayList<>();
                builder.streams = streams;
                streams.add(uri);
              }
            }
            else if (item.getItemId() == R.id.rsa_share_private) {
              file = new File(holder.activity.getFilesDir(), "private" + parts[5] + ".txt");
              FileProvider fileProvider = FileProvider.getPathStrategy(view.getContext(), "com.fenvalin.textcrypter.provider");
              uri = fileProvider.getUriForFile(file);
              builder = new ShareCompat.IntentBuilder(holder.activity);
              builder.intent.setType("text/plain");
              builder.streams = null;
              if (uri != null) {
                ArrayList<Uri> streams = new ArrayList<>();
                builder.streams = streams;
                streams.add(uri);
              }
            }
            else {
              // Any other menu item is consumed without sharing anything.
              return true;
            }
            builder.chooserTitle = "Choose bar";
            // FLAG_GRANT_READ_URI_PERMISSION lets the app picked in the chooser read the content
            // URI.
            Intent intent = builder.createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            holder.activity.startActivity(intent);
            return true;
          }
        };
        pm.setOnMenuItemClickListener(itemClickListener);
        pm.show();
      }
    }
    catch (Exception e) {
      // Only failures while building and showing the menu reach this handler. Exceptions thrown
      // later from onMenuItemClick run outside this try and are not caught here.
      Toast.makeText(holder.activity.getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
    }
  }
}
