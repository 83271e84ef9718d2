/*
 * Builds and shows the main popup menu for the barcode screen and handles its two actions: rating
 * the app in a store and opening the settings screen. The menu resource follows the shared
 * CryptoSettings.language code. Each language's menu has its own item ids, so each action check
 * compares against thirteen id variants. Opening settings first asks for camera and storage
 * permissions, and may stop at a toast instead of opening the screen.
 */
package app.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.fenvalin.textcrypter.R;
import com.fenvalin.textcrypter.SettingActivity;

/*
* Shows the main popup menu when the more menu button is clicked.
*/
public final class MainMenuClickListener implements View.OnClickListener{

    /**
     * Fragment whose activity, root view and permission message the handlers use.
     */
    public final BarcodeFragment screen;

    public MainMenuClickListener(BarcodeFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // instantiate the popup.menu
        PopupMenu popup = new PopupMenu(screen.rootView.getContext(), view);
        // Twelve language codes each pick their own menu. Any other value falls back to the
        // default main menu, and codes are matched exactly and case-sensitively.
        MenuInflater menuInflater;
        if(CryptoSettings.language.equals("FRA")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_fra, popup.getMenu());
        }else if(CryptoSettings.language.equals("GER")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_ger, popup.getMenu());
        }else if(CryptoSettings.language.equals("SPAN")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_span, popup.getMenu());
        }else if(CryptoSettings.language.equals("JAPAN")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_japan, popup.getMenu());
        }else if(CryptoSettings.language.equals("KOREA")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_korea, popup.getMenu());
        }else if(CryptoSettings.language.equals("VIE")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_vie, popup.getMenu());
        }else if(CryptoSettings.language.equals("ITALIA")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_italia, popup.getMenu());
        }else if(CryptoSettings.language.equals("PORTU")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_portu, popup.getMenu());
        }else if(CryptoSettings.language.equals("RUSS")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_russ, popup.getMenu());
        }else if(CryptoSettings.language.equals("CHINA")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_china, popup.getMenu());
        }else if(CryptoSettings.language.equals("HINDI")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_hindi, popup.getMenu());
        }else if(CryptoSettings.language.equals("INDO")){
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main_indo, popup.getMenu());
        }else{
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.main, popup.getMenu());
        }

        // popup.menu item click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // A language added to the menus needs its id in each of the two conditions, or its
                // items fall through and nothing happens.
                if (item.getItemId() == R.id.main_rate || item.getItemId() == R.id.main_rate_fra || item.getItemId() == R.id.main_rate_ger ||
                        item.getItemId() == R.id.main_rate_vie || item.getItemId() == R.id.main_rate_span || item.getItemId() == R.id.main_rate_japan ||
                        item.getItemId() == R.id.main_rate_korea || item.getItemId() == R.id.main_rate_italia || item.getItemId() == R.id.main_rate_portu || item.getItemId() == R.id.main_rate_russ
				|| item.getItemId() == R.id.main_rate_china|| item.getItemId() == R.id.main_rate_hindi|| item.getItemId() == R.id.main_rate_indo) {
                    // Rate the app in the store, falling back to the web page

                    Uri uri = Uri.parse("market://details?id=com.fenvalin.textcrypter");
                    // The market scheme opens an installed store app at the app's page.
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // These flags open the store in its own document task, allow a new task each
                    // time and keep it out of the back history.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {
                        screen.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the market scheme, the same page is opened in a
                        // browser instead.
                        screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("http://play.google.com/store/apps/details?id="
                                        + "com.fenvalin.textcrypter")));
                    }

                } else if (item.getItemId() == R.id.main_setting || item.getItemId() == R.id.main_setting_fra || item.getItemId() == R.id.main_setting_ger ||
                        item.getItemId() == R.id.main_setting_vie || item.getItemId() == R.id.main_setting_span || item.getItemId() == R.id.main_setting_japan ||
                        item.getItemId() == R.id.main_setting_korea || item.getItemId() == R.id.main_setting_italia || item.getItemId() == R.id.main_setting_portu || item.getItemId() == R.id.main_setting_russ
				|| item.getItemId() == R.id.main_setting_china|| item.getItemId() == R.id.main_setting_hindi|| item.getItemId() == R.id.main_setting_indo) {
                    // Settings, after camera and storage permissions are granted
                    int cameraState = ContextCompat.checkSelfPermission(screen.getActivity(), Manifest.permission.CAMERA);
                    // Both permissions must be granted to skip the request; for example, camera
                    // granted and storage denied still triggers it.
                    int storageState = ContextCompat.checkSelfPermission(screen.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!(cameraState == PackageManager.PERMISSION_GRANTED && storageState == PackageManager.PERMISSION_GRANTED)) {
                        // requestPermissions returns at once without waiting for the user's
                        // answer, and the result comes back to the activity's permission callback
                        // with this request code.
                        ActivityCompat.requestPermissions(screen.getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                200);
                        // This check reads the camera permission as it stands at this moment. If
                        // camera is not granted, the toast is shown and settings stay closed on
                        // this click. If camera is granted but storage was missing, settings open
                        // anyway.
                        if (!(screen.rootView.getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                            Toast.makeText(screen.getActivity(), screen.cameraPermissionMessage, Toast.LENGTH_SHORT)
                                    .show();
                            return true;
                        }
                    }

                    // Reached when both permissions were granted or, after a request, when camera
                    // already was.
                    Intent settingIntent = new Intent(screen.getActivity(), SettingActivity.class);
                    screen.startActivity(settingIntent);
                }

                // Every item click is reported as handled, matched or not.
                return true;
            }
        });
        // A new popup and listener are built on each click, so a changed language shows the next
        // time the menu opens.
        popup.show();

    }
}
