/*
 * Exercises the Crypt tab's chat mode, its saved history and its copy, paste, share and menu
 * buttons through the launched main screen. Each test starts from reset settings and a fresh
 * launch. restart builds a second launch that has only what was saved, which is how persistence is
 * checked. The mode, pick and answer helpers click a control and then idle the main looper, so
 * posted work finishes before the next assertion.
 */
package com.fenvalin.textcrypter;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ui.CryptoSettings;

/** The Crypt tab's chat mode, its history list and menu, and the input and output tools, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * The launch made in start and its Crypt tab; after restart, assertions must go to the
     * fragment it returns instead.
     */
    private MainActivity activity;
    private CryptFragment tab;

    @Before
    public void start() {
        Launcher.resetSettings();
        activity = Launcher.start();
        tab = activity.cryptFragment;
    }

    /** A new launch that has only the saved settings to go on. */
    private static CryptFragment restart() {
        Launcher.resetSettings();
        return Launcher.start().cryptFragment;
    }

    private static void mode(CryptFragment f, int position) {
        // Setting the position fires the spinner's listener; idling lets the work it posts run.
        f.modeSpinner.setSelection(position);
        Launcher.idle();
    }

    private static void pick(View button, int itemId) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's click listener with the item directly, as a tap on that entry would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        Launcher.idle();
    }

    private static void answer(int button) {
        // Acts on the most recent alert dialog, so it must follow the action that opened it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Launcher.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent started() {
        // Each call removes one intent from the shadow's queue of started activities.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chatModeIsKeptAndTheFileModeOpensTheFileScreen() {
        // Position 2 is not kept as a mode: it starts the file screen, and the spinner falls back
        // to 0 with the chat layout hidden.
        mode(tab, 2);
        assertEquals(FileActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(0, tab.modeSpinner.getSelectedItemPosition());
        assertEquals(View.GONE, tab.chatLayout.getVisibility());

        mode(tab, 1);
        // Chat mode hides the input share button; the saved position 1 must bring chat back after
        // a restart.
        assertEquals(View.GONE, tab.inputShareButton.getVisibility());
        CryptFragment again = restart();
        assertEquals(1, again.modeSpinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, again.chatLayout.getVisibility());
        assertEquals(View.VISIBLE, again.sendButton.getVisibility());
    }

    @Test
    public void sentMessagesComeBackAfterARestartAndEachReuseFillsTheFields() {
        mode(tab, 1);
        tab.inputText.setText("hello");
        // Sent under the key already in the field, which the reuse check below shows is LOL.
        tab.sendButton.performClick();
        tab.keyText.setText("K2");
        tab.inputText.setText("bye");
        // Output now holds "bye" encrypted with K2; fed back in decrypt mode, that text is sent as
        // the received message.
        String sealed = tab.outputText.getText().toString().trim();
        tab.decryptRadio.setChecked(true);
        tab.inputText.setText(sealed);
        tab.sendButton.performClick();

        CryptFragment again = restart();
        ListAdapter rows = again.chatList.getAdapter();
        assertEquals(2, rows.getCount());
        View sent = rows.getView(0, null, again.chatList), received = rows.getView(1, null, again.chatList);
        // Both rows may carry the same second, the list's sort key; ties come in no set order.
        if (sent.findViewById(R.id.send_layout).getVisibility() != View.VISIBLE) {
            View first = sent;
            sent = received;
            received = first;
        }
        assertEquals("hello", text(sent, R.id.send_info_noidung));
        assertEquals(View.GONE, sent.findViewById(R.id.rev_layout).getVisibility());
        assertEquals("bye", text(received, R.id.rev_info_noidung));

        // A row's reuse button restores the direction, input and key stored with it, and for the
        // decrypted row the method and output as well.
        sent.findViewById(R.id.send_info_reused).performClick();
        assertTrue(again.encryptRadio.isChecked());
        assertEquals("hello", again.inputText.getText().toString());
        assertEquals("LOL", again.keyText.getText().toString());
        received.findViewById(R.id.rev_info_reused).performClick();
        assertTrue(again.decryptRadio.isChecked());
        assertEquals(sealed, again.inputText.getText().toString());
        assertEquals("K2", again.keyText.getText().toString());
        assertEquals("CIPHER", again.methodLabel.getText().toString());
        assertEquals("bye", again.outputText.getText().toString());
    }

    @Test
    public void deleteAllAsksFirstAndRefreshReloads() {
        mode(tab, 1);
        tab.inputText.setText("hello");
        tab.sendButton.performClick();

        pick(tab.chatButton, R.id.chat_history_del);
        // Negative keeps the history, so the refreshed list still has its one row.
        answer(BUTTON_NEGATIVE);
        pick(tab.chatButton, R.id.chat_history_refresh);
        assertEquals(1, tab.chatList.getAdapter().getCount());

        pick(tab.chatButton, R.id.chat_history_del);
        answer(BUTTON_POSITIVE);
        // After deletion the list has no adapter at all, not an empty one.
        assertNull(tab.chatList.getAdapter());
        assertEquals(tab.deleteSuccessMessage, ShadowToast.getTextOfLatestToast());

        // Written straight to the database helper, so only a refresh can bring it into the list.
        tab.dbHelper.insertCrypt(new Date(), "CRYPT", "CIPHER", "LOL", "later", "x");
        pick(tab.chatButton, R.id.chat_history_refresh);
        ListAdapter rows = tab.chatList.getAdapter();
        assertEquals(1, rows.getCount());
        assertEquals("later", text(rows.getView(0, null, tab.chatList), R.id.send_info_noidung));
    }

    @Test
    public void hidingTheListIsKeptUntilItIsShownAgain() {
        mode(tab, 1);
        // The hide item toggles the list, and the state is saved, so a restart keeps it hidden
        // until the item is picked again.
        pick(tab.chatButton, R.id.chat_history_hiden);
        assertEquals(View.GONE, tab.chatList.getVisibility());
        CryptFragment again = restart();
        assertEquals(View.GONE, again.chatList.getVisibility());

        pick(again.chatButton, R.id.chat_history_hiden);
        assertEquals(View.VISIBLE, again.chatList.getVisibility());
        assertEquals(View.VISIBLE, restart().chatList.getVisibility());
    }

    @Test
    public void copyAndPasteGoThroughTheClipboardAndClearEmptiesTheStoredText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        tab.inputText.setText("hello");
        tab.inputCopyButton.performClick();
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tab.outputCopyButton.performClick();
        assertEquals(tab.outputText.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Sets the clipboard as another app would; paste must copy it into both the input and the
        // stored text.
        clipboard.setPrimaryClip(ClipData.newPlainText("other app", "pasted"));
        tab.inputPasteButton.performClick();
        assertEquals("pasted", tab.inputText.getText().toString());
        assertEquals("pasted", restart().inputText.getText().toString());

        // Cancel clears both the field and the saved text, so a restart also finds it empty.
        tab.inputCancelButton.performClick();
        assertEquals("", tab.inputText.getText().toString());
        assertEquals("", restart().inputText.getText().toString());
    }

    @Test
    public void eachShareStartsAChooserWithItsText() {
        tab.inputText.setText("hello");
        tab.inputShareButton.performClick();
        assertShared("hello");
        tab.outputShareButton.performClick();
        assertShared(tab.outputText.getText().toString());
    }

    private void assertShared(String text) {
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the text is checked there.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void expandOpensTheMainMenuWithRateAndSettings() {
        pick(tab.expandButton, R.id.main_rate);
        assertEquals("market://details?id=com.fenvalin.textcrypter", started().getDataString());

        // With camera and storage granted first, the settings item must start SettingActivity
        // itself.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(tab.expandButton, R.id.main_setting);
        assertEquals(SettingActivity.class.getName(), started().getComponent().getClassName());
    }
}
