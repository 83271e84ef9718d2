/*
 * Shows a popup menu on the camera button in the current interface language and starts the chosen
 * capture flow. Each localized menu has its own item ids, so the item handler sorts them into
 * three actions: ORCActivity with request code 2, ScanActivity with code 3, and a system file
 * chooser with code 4. The two activity launches check camera permission first and stop with a
 * toast if it is still missing. Their results come back to the host fragment.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.fenvalin.textcrypter.CryptFragment;
import com.fenvalin.textcrypter.ORCActivity;
import com.fenvalin.textcrypter.R;
import com.fenvalin.textcrypter.ScanActivity;

/** Click listener for the camera/file menu button, displaying options for QR, OCR, or file scanning. */
public final class ScanMenuClickListener implements View.OnClickListener {
    private final CryptFragment host;

    public ScanMenuClickListener(CryptFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the clicked view and built from the root view's context, so the
        // fragment's view must exist.
        PopupMenu menu = new PopupMenu(host.rootView.getContext(), v);
        // The menu resource is chosen from CryptoSettings.language. ENG, and any code not listed
        // here, falls through to the default crypt_camera menu.
        if (CryptoSettings.language.equals("FRA"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_fra, menu.getMenu());
        else if (CryptoSettings.language.equals("GER"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_ger, menu.getMenu());
        else if (CryptoSettings.language.equals("SPAN"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_span, menu.getMenu());
        else if (CryptoSettings.language.equals("JAPAN"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_japan, menu.getMenu());
        else if (CryptoSettings.language.equals("KOREA"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_korea, menu.getMenu());
        else if (CryptoSettings.language.equals("VIE"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_vie, menu.getMenu());
        else if (CryptoSettings.language.equals("ITALIA"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_italia, menu.getMenu());
        else if (CryptoSettings.language.equals("PORTU"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_portu, menu.getMenu());
        else if (CryptoSettings.language.equals("RUSS"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_russ, menu.getMenu());
        else if (CryptoSettings.language.equals("CHINA"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_china, menu.getMenu());
        else if (CryptoSettings.language.equals("HINDI"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_hindi, menu.getMenu());
        else if (CryptoSettings.language.equals("INDO"))
            menu.getMenuInflater().inflate(R.menu.crypt_camera_indo, menu.getMenu());
        else
            menu.getMenuInflater().inflate(R.menu.crypt_camera, menu.getMenu());

        // The handler reads host state when an item is tapped, not when the menu was built.
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent;
                int requestCode;
                // Each branch lists all thirteen language variants of one item. A new language
                // menu needs its ids added to each branch, or its items reach the final else and
                // do nothing.
                if (item.getItemId() == R.id.crypt_cam_orc || item.getItemId() == R.id.crypt_cam_orc_fra
                        || item.getItemId() == R.id.crypt_cam_orc_ger || item.getItemId() == R.id.crypt_cam_orc_vie
                        || item.getItemId() == R.id.crypt_cam_orc_span || item.getItemId() == R.id.crypt_cam_orc_japan
                        || item.getItemId() == R.id.crypt_cam_orc_korea || item.getItemId() == R.id.crypt_cam_orc_italia
                        || item.getItemId() == R.id.crypt_cam_orc_portu || item.getItemId() == R.id.crypt_cam_orc_russ
                        || item.getItemId() == R.id.crypt_cam_orc_china || item.getItemId() == R.id.crypt_cam_orc_hindi
                        || item.getItemId() == R.id.crypt_cam_orc_indo) {
                    // When the permission is missing, a request is made and the state is checked
                    // again through the host. If it is still not granted, the toast shows and
                    // false is returned without launching.
                    if (!CryptFragment.hasCameraPermissions(host)) {
                        CryptFragment.requestCameraPermissions(host);
                        if (!host.checkPermissions(host.rootView.getContext())) {
                            Toast.makeText(host.getActivity(), host.cameraPermissionMessage, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                    // intent and requestCode are assigned here and used by the shared launch after
                    // the branches.
                    intent = new Intent(host.getActivity(), ORCActivity.class);
                    requestCode = 2;
                } else if (item.getItemId() == R.id.crypt_cam_qrcode || item.getItemId() == R.id.crypt_cam_qrcode_fra
                        || item.getItemId() == R.id.crypt_cam_qrcode_ger || item.getItemId() == R.id.crypt_cam_qrcode_vie
                        || item.getItemId() == R.id.crypt_cam_qrcode_span || item.getItemId() == R.id.crypt_cam_qrcode_japan
                        || item.getItemId() == R.id.crypt_cam_qrcode_korea || item.getItemId() == R.id.crypt_cam_qrcode_italia
                        || item.getItemId() == R.id.crypt_cam_qrcode_portu || item.getItemId() == R.id.crypt_cam_qrcode_russ
                        || item.getItemId() == R.id.crypt_cam_qrcode_china || item.getItemId() == R.id.crypt_cam_qrcode_hindi
                        || item.getItemId() == R.id.crypt_cam_qrcode_indo) {
                    // Same permission gate as the branch above, applied before the ScanActivity
                    // launch.
                    if (!CryptFragment.hasCameraPermissions(host)) {
                        CryptFragment.requestCameraPermissions(host);
                        if (!host.checkPermissions(host.rootView.getContext())) {
                            Toast.makeText(host.getActivity(), host.cameraPermissionMessage, Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    }
                    intent = new Intent(host.getActivity(), ScanActivity.class);
                    requestCode = 3;
                } else if (item.getItemId() == R.id.crypt_cam_fromfile || item.getItemId() == R.id.crypt_cam_fromfile_fra
                        || item.getItemId() == R.id.crypt_cam_fromfile_ger || item.getItemId() == R.id.crypt_cam_fromfile_vie
                        || item.getItemId() == R.id.crypt_cam_fromfile_span || item.getItemId() == R.id.crypt_cam_fromfile_japan
                        || item.getItemId() == R.id.crypt_cam_fromfile_korea || item.getItemId() == R.id.crypt_cam_fromfile_italia
                        || item.getItemId() == R.id.crypt_cam_fromfile_portu || item.getItemId() == R.id.crypt_cam_fromfile_russ
                        || item.getItemId() == R.id.crypt_cam_fromfile_china || item.getItemId() == R.id.crypt_cam_fromfile_hindi
                        || item.getItemId() == R.id.crypt_cam_fromfile_indo) {
                    // The file branch needs no camera permission and launches directly, returning
                    // before the shared launch.
                    Intent pickFiles = new Intent(Intent.ACTION_GET_CONTENT);
                    pickFiles.setType("*/*");
                    pickFiles.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        // Request code 4 marks this as a file pick for the fragment's result
                        // handling; an ActivityNotFoundException is turned into a toast asking for
                        // a file manager.
                        host.startActivityForResult(Intent.createChooser(pickFiles, "Select a File to Upload"), 4);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(host.getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    // Unrecognized items are consumed with no action.
                    return true;
                }
                // Only the two camera branches reach this launch, each having assigned both intent
                // and requestCode.
                host.startActivityForResult(intent, requestCode);
                return true;
            }
        });
        menu.show();
    }
}
