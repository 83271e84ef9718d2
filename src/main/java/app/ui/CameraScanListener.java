/*
 * Handles a scan button click on a BarcodeFragment. It checks the camera and storage permissions
 * and requests both when either is missing. It opens ScanActivity for a result only once camera
 * access reads as granted. The result comes back to the fragment through startActivityForResult
 * with request code 3, so the fragment's result handling has to use that same code.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.fenvalin.textcrypter.ScanActivity;

public final class CameraScanListener implements View.OnClickListener
{
	public final BarcodeFragment fragment;

	@Override
	public final void onClick(View v)
	{
		Intent intent;

		try {
			int cameraPermission;
			int storagePermission;
			boolean permissionGranted;

			cameraPermission = ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.CAMERA");
			storagePermission = ContextCompat.checkSelfPermission(fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE");
			// Both camera and storage must be granted to scan directly.
			permissionGranted = cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermission == PackageManager.PERMISSION_GRANTED;

			if (!permissionGranted) {
				// Request code 200 is the code the activity's permission callback receives. After
				// the request, the check below looks at the camera grant only and does not check
				// storage again.
				ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 200);
				if (fragment.rootView.getContext().checkCallingOrSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
					permissionGranted = false;
				}
				else {
					permissionGranted = true;
				}
				if (!permissionGranted) {
					// If camera access is still not granted, a message is shown and no scan is
					// started.
					Toast.makeText(fragment.getActivity(), fragment.cameraPermissionMessage, Toast.LENGTH_SHORT).show();
					return;
				}
			}

			intent = new Intent(fragment.getActivity(), ScanActivity.class);
			fragment.startActivityForResult(intent, 3);
		} catch (Exception ex) {
		}
	}

	public CameraScanListener(BarcodeFragment fragment)
	{
		this.fragment = fragment;
	}
}
