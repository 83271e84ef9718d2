/*
 * Shows the QR add popup menu anchored to the clicked view. Choosing the GPS item checks both
 * location permissions; if either is missing, it asks for both with request code 200 and returns
 * false. Otherwise it starts MapActivity for a result with request code 10. Any other item is
 * accepted and does nothing.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import com.fenvalin.textcrypter.R;


public final class QrAddMenuListener implements View.OnClickListener {

    public final BarcodeFragment fragment;

    public QrAddMenuListener(BarcodeFragment fragment) {

        this.fragment = fragment;
    }

    public void onClick(final View view) {

        // The menu uses the root view's context, while the permission checks below use the
        // fragment's activity.
        PopupMenu menu = new PopupMenu(fragment.rootView.getContext(), view);
        menu.getMenuInflater().inflate(R.menu.qr_add, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.qr_add_gps) {
                    int fineState = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                    int coarseState = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                    // Either location permission missing prompts for
                    // both. The fragment's onRequestPermissionsResult opens the map once granted.
                    if (fineState != PackageManager.PERMISSION_GRANTED || coarseState != PackageManager.PERMISSION_GRANTED) {
                        fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
                        // Returning false reports the click as not handled, and the map is not
                        // opened on this click.
                        return false;
                    }

                    Intent intent = new Intent(fragment.getActivity(), com.fenvalin.textcrypter.MapActivity.class);
                    // Request code 10 is the value the fragment's onActivityResult must check to
                    // handle the map's reply.
                    fragment.startActivityForResult(intent, 10);
                }
                return true;
            }
        });

        menu.show();
    }
}
