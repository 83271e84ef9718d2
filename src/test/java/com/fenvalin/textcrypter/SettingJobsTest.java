/*
 * Checks SettingActivity and what it changes in the tabs. Choosing French relabels the settings
 * screen and the tabs' menus and messages. A refused camera permission keeps the screen shut and
 * shows a localized toast. Saved splitting options survive a restart and split scanned text into
 * lines, and a history backup in Download brings emptied rows back. Every localized menu resource
 * must also keep the item ids that the listeners compare. Screens are started through recorded
 * intents and built by run(), and settings are reset at each simulated restart so that only saved
 * values carry over.
 */
package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ui.CryptoSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Granted before each test; the camera test denies them again before starting.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void firstStart() {
        Launcher.resetSettings();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * The popup is built when the button is clicked, so its items follow the language chosen at
     * that moment.
     */
    private static Menu popup(View button) {
        button.performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    private static <T extends Activity> T run(Class<T> type, Intent started) {
        // Fails early, naming both classes, if the tab started some other screen.
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        Launcher.idle();
        return activity;
    }

    /** The Barcode tab's main menu, second item ("Settings" in every language). */
    private static SettingActivity openSettings(MainActivity main) {
        Menu menu = popup(main.barcodeFragment.expandButton);
        // The item is chosen by position, not by id, because each language has its own menu
        // resource with its own item ids.
        menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);
        return run(SettingActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static GenbarcodeHistoryActivity openHistory(MainActivity main) {
        main.barcodeFragment.historyButton.performClick();
        return run(GenbarcodeHistoryActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The camera button starts ScanActivity (request 3); its result comes back to the tab. */
    private static void scan(MainActivity main, String text) {
        main.barcodeFragment.cameraButton.performClick();
        // The scan screen never runs; a result holding the text under the extra "result" is
        // delivered as if it had finished.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result", text));
        Launcher.idle();
    }

    private static MainActivity barcodeTab(MainActivity main) {
        // Item 1 is the barcode tab; its views exist only after idling runs the switch.
        main.getActionBar().setSelectedNavigationItem(1);
        Launcher.idle();
        return main;
    }

    @Test
    public void choosingFrenchRelabelsTheScreenThenTheTabsAfterBackAndAfterARestart() {
        ActivityController<MainActivity> controller = Launcher.controller();
        MainActivity main = controller.get();
        SettingActivity s = openSettings(main);
        // Main is paused and stopped as if the settings screen covered it, so the restart below
        // acts like coming back from that screen.
        controller.pause().stop();
        assertEquals("Space", s.spaceCheckBox.getText().toString());
        // Position 1 is French, as the labels then show; idling lets the spinner report the change
        // and relabel the screen.
        s.languageSpinner.setSelection(1);
        Launcher.idle();
        assertEquals("Langue: ", s.languageLabel.getText().toString());
        assertEquals("Espacer", s.spaceCheckBox.getText().toString());
        s.saveButton.performClick();
        s.finish();
        // Coming back restarts and resumes the same activity without recreating it, so its tabs
        // keep the views they made at the start.
        controller.restart().resume();

        // The menus are chosen when their button is clicked, so they are French at once.
        assertEquals("Texte depuis la caméra (OCR)", popup(main.cryptFragment.inputCameraButton).getItem(0).getTitle());
        assertEquals("Masquer/afficher l'historique", popup(main.cryptFragment.chatButton).getItem(0).getTitle());
        barcodeTab(main);
        assertEquals("Évaluer", popup(main.barcodeFragment.expandButton).getItem(0).getTitle());
        GenbarcodeHistoryActivity h = openHistory(main);
        assertEquals("Tout supprimer", popup(h.findViewById(R.id.BarcodeHistory_imgActions)).getItem(0).getTitle());

        // The tabs' messages are read when their views are made: after a restart, from the saved settings.
        Launcher.resetSettings();
        // The statics were cleared, so the French message can only come from the saved language,
        // read when the new activity made its views.
        MainActivity again = barcodeTab(Launcher.start());
        // Encoding with an empty field shows the empty-input message.
        again.barcodeFragment.encodeButton.performClick();
        assertEquals(again.getString(R.string.msg_input_emty_fra), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheCameraSettingsStaysShutAndSaysSoInTheChosenLanguage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        CryptoSettings.language = "FRA"; // chosen before, as the saved settings would give it
        MainActivity main = barcodeTab(Launcher.start());
        Menu menu = popup(main.barcodeFragment.expandButton);
        // The French menu is shown because the language is FRA, and its settings item has its own
        // id.
        menu.performIdentifierAction(R.id.main_setting_fra, 0);
        assertEquals(main.getString(R.string.msg_cam_permission_fra), ShadowToast.getTextOfLatestToast());
        // The permissions are asked for; no screen opens.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void savedOptionsComeBackAfterARestartAndSplitAScan() {
        SettingActivity s = openSettings(Launcher.start());
        s.spaceCheckBox.setChecked(true);
        s.otherCheckBox.setChecked(true);
        // The separator is padded here; after saving it reads back trimmed to ";".
        s.otherEditText.setText(" ; ");
        s.saveButton.performClick();
        s.finish();

        // Reset and restart, so the options checked below can only come from the save.
        Launcher.resetSettings();
        MainActivity main = barcodeTab(Launcher.start());
        SettingActivity again = openSettings(main);
        assertTrue(again.spaceCheckBox.isChecked());
        assertTrue(again.otherCheckBox.isChecked());
        assertEquals(";", again.otherEditText.getText().toString());
        again.finish();
        // Both options apply to the scan: the space and the separator each become a newline.
        scan(main, "a b;c");
        assertEquals("a\nb\nc", main.barcodeFragment.inputText.getText().toString());
    }

    @Test
    public void backupThenEmptiedHistoryThenRestoreBringsTheRowsBack() {
        // As on a device, the public Download folder lies on the external storage and exists.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Created here; the backup writes its file into an ENCRYPT folder inside it.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        MainActivity main = barcodeTab(Launcher.start());
        scan(main, "kept row");

        SettingActivity s = openSettings(main);
        s.backupButton.performClick();
        File[] backups = new File(downloads, "ENCRYPT").listFiles();
        assertEquals(1, backups.length);
        // The name is the fixed prefix, then a four-digit group and four two-digit groups, joined
        // by underscores.
        assertTrue(backups[0].getName().matches("FENVALIN_CRYPTER_\\d{4}(_\\d\\d){4}"));

        GenbarcodeHistoryActivity h = openHistory(main);
        assertEquals(1, h.historyList.getAdapter().getCount());
        popup(h.findViewById(R.id.BarcodeHistory_imgActions)).performIdentifierAction(R.id.qr_history_del, 0);
        // Deleting everything asks first; confirming and then idling empties the list, which a
        // freshly opened history screen then shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        assertEquals(0, openHistory(main).historyList.getAdapter().getCount());

        s.restoreButton.performClick();
        // The restore pick is answered with a primary external storage document Uri pointing at
        // Download/ENCRYPT and the backup's name.
        shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                        "primary:Download/ENCRYPT/" + backups[0].getName())));
        // A new history screen is opened each time, so its list shows the rows stored now.
        ListView rows = openHistory(main).historyList;
        assertEquals(1, rows.getAdapter().getCount());
        TextView row = rows.getAdapter().getView(0, null, rows).findViewById(R.id.qr_info_noidung);
        assertEquals("kept row", row.getText().toString());

        // A backup picked through request 11 is restored too.
        scan(main, "later row");
        // Called directly with request code 11 and a file Uri. The row scanned after the backup is
        // gone and the count is back to one, so the restore replaces the history instead of adding
        // to it.
        s.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(backups[0])));
        assertEquals(1, openHistory(main).historyList.getAdapter().getCount());
    }

    @Test
    public void everyLocalizedMenuCarriesTheIdsTheListenersCompare() throws Exception {
        // Each row gives a menu resource's base name and then, in order, the item ids its items
        // must carry.
        String[][] menus = {{"main", "main_rate", "main_setting"},
                {"crypt_camera", "crypt_cam_orc", "crypt_cam_qrcode", "crypt_cam_fromfile"},
                {"chat_conversation", "chat_history_hiden", "chat_history_del", "chat_history_refresh"},
                {"qr_history", "qr_history_del"}};
        // These are the resource suffixes of each language; the empty suffix is the default menu.
        String[] langs = {"", "_fra", "_ger", "_span", "_japan", "_korea", "_vie", "_italia", "_portu", "_russ",
                "_china", "_hindi", "_indo"};
        Context app = RuntimeEnvironment.getApplication();
        for (String[] m : menus) {
            for (String l : langs) {
                // The popup menu serves only as an empty Menu to inflate into.
                Menu menu = new PopupMenu(app, new View(app)).getMenu();
                // Resources are looked up by name through reflection on R, so a missing one fails
                // with NoSuchFieldException.
                new MenuInflater(app).inflate(R.menu.class.getField(m[0] + l).getInt(null), menu);
                // The item count must match; the resource name is the failure message.
                assertEquals(m[0] + l, m.length - 1, menu.size());
                for (int i = 1; i < m.length; i++) {
                    assertEquals(m[i] + l, R.id.class.getField(m[i] + l).getInt(null), menu.getItem(i - 1).getItemId());
                }
            }
        }
    }
}
