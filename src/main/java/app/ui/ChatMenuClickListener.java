/*
 * Builds and shows the chat history popup menu for the crypt screen, then handles its three
 * actions: toggling the history list, deleting every saved entry after a confirmation dialog, and
 * reloading the list. The menu resource is chosen from the shared CryptoSettings.language code.
 * Each language's menu defines its own item ids, so every action check compares against all
 * thirteen id variants. All work goes through the CryptFragment passed in, whose rootView,
 * chatList, config and message fields must be set up before the button is clicked.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.fenvalin.textcrypter.CryptFragment;
import com.fenvalin.textcrypter.R;

/*
 * Shows the chat history popup menu when the menu button is clicked.
 */
public final class ChatMenuClickListener implements View.OnClickListener {

    /**
     * Fragment whose views, config and messages every handler uses; it is kept for the life of the
     * listener.
     */
    public final CryptFragment screen;

    public ChatMenuClickListener(CryptFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final View view) {
        // instantiate the popup.menu
        PopupMenu popup = new PopupMenu(screen.rootView.getContext(), view);
        // One menu is inflated per click. The twelve language codes below each pick their own
        // menu, and any other value, including an unknown code, falls back to the default
        // chat_conversation menu. Codes are compared exactly, so "fra" in lower case gets the
        // default.
        MenuInflater menuInflater;
        if (CryptoSettings.language.equals("FRA")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_fra, popup.getMenu());
        } else if (CryptoSettings.language.equals("GER")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_ger, popup.getMenu());
        } else if (CryptoSettings.language.equals("SPAN")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_span, popup.getMenu());

        } else if (CryptoSettings.language.equals("ITALIA")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_italia, popup.getMenu());
        } else if (CryptoSettings.language.equals("PORTU")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_portu, popup.getMenu());
        } else if (CryptoSettings.language.equals("RUSS")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_russ, popup.getMenu());
        } else if (CryptoSettings.language.equals("CHINA")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_china, popup.getMenu());
        } else if (CryptoSettings.language.equals("HINDI")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_hindi, popup.getMenu());
        } else if (CryptoSettings.language.equals("INDO")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_indo, popup.getMenu());
        } else if (CryptoSettings.language.equals("JAPAN")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_japan, popup.getMenu());
        } else if (CryptoSettings.language.equals("KOREA")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_korea, popup.getMenu());
        } else if (CryptoSettings.language.equals("VIE")) {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation_vie, popup.getMenu());
        } else {
            menuInflater = popup.getMenuInflater();
            menuInflater.inflate(R.menu.chat_conversation, popup.getMenu());
        }


        // popup.menu item click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            // Each branch tests the same action in all thirteen menus. A language added to the
            // menus needs its id in each of the three conditions, or clicks on its items fall
            // through unhandled.
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.chat_history_hiden || item.getItemId() == R.id.chat_history_hiden_fra || item.getItemId() == R.id.chat_history_hiden_ger ||
                        item.getItemId() == R.id.chat_history_hiden_vie || item.getItemId() == R.id.chat_history_hiden_span || item.getItemId() == R.id.chat_history_hiden_japan ||
                        item.getItemId() == R.id.chat_history_hiden_korea || item.getItemId() == R.id.chat_history_hiden_italia || item.getItemId() == R.id.chat_history_hiden_portu || item.getItemId() == R.id.chat_history_hiden_russ
				|| item.getItemId() == R.id.chat_history_hiden_china|| item.getItemId() == R.id.chat_history_hiden_hindi|| item.getItemId() == R.id.chat_history_hiden_indo) {
                    //toggle the history list and store the setting
                    CryptoSettings.historyHidden = !CryptoSettings.historyHidden;
                    // The static flag is flipped before it is used, so the screen and the saved
                    // config both get the new value; two clicks return it to where it started.
                    screen.setHistoryHidden(CryptoSettings.historyHidden);
                    screen.config.saveConfig(screen.getContext(), false);

                } else if (item.getItemId() == R.id.chat_history_del || item.getItemId() == R.id.chat_history_del_fra || item.getItemId() == R.id.chat_history_del_ger ||
                        item.getItemId() == R.id.chat_history_del_vie || item.getItemId() == R.id.chat_history_del_span || item.getItemId() == R.id.chat_history_del_japan ||
                        item.getItemId() == R.id.chat_history_del_korea || item.getItemId() == R.id.chat_history_del_italia || item.getItemId() == R.id.chat_history_del_portu || item.getItemId() == R.id.chat_history_del_russ
				|| item.getItemId() == R.id.chat_history_del_china|| item.getItemId() == R.id.chat_history_del_hindi|| item.getItemId() == R.id.chat_history_del_indo) {
                    //clear all history list item after confirmation
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Confirm?");
                    // The dialog is not cancelable, so back or an outside tap cannot dismiss it;
                    // only Yes or No close it.
                    builder.setMessage(screen.deleteConfirmMessage)
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // A new helper opens its own writable connection and
                                            // is closed right after, so this path does not depend
                                            // on the fragment's own adapter being open.
                                            EncryptDbAdapter.DbHelper dbHelper = new EncryptDbAdapter.DbHelper(screen.rootView.getContext());
                                            SQLiteDatabase myDb = dbHelper.getWritableDatabase();
                                            // A null where clause deletes every row of tblCrypt;
                                            // tblQR is left as it is.
                                            myDb.delete("tblCrypt", null, null);
                                            // Closing the helper also closes the database it
                                            // opened.
                                            dbHelper.close();
                                            Toast.makeText(screen.rootView.getContext(), screen.deleteSuccessMessage, Toast.LENGTH_LONG).show();
                                            // Removing the adapter empties the visible list at
                                            // once instead of reloading it from the now-empty
                                            // table.
                                            screen.chatList.setAdapter(null);

                                        }
                                    })
                            .setNegativeButton("No", new CancelClickListener());

                    AlertDialog alert = builder.create();
                    alert.show();

                } else if (item.getItemId() == R.id.chat_history_refresh || item.getItemId() == R.id.chat_history_refresh_fra || item.getItemId() == R.id.chat_history_refresh_ger ||
                        item.getItemId() == R.id.chat_history_refresh_vie || item.getItemId() == R.id.chat_history_refresh_span || item.getItemId() == R.id.chat_history_refresh_japan ||
                        item.getItemId() == R.id.chat_history_refresh_korea || item.getItemId() == R.id.chat_history_refresh_italia || item.getItemId() == R.id.chat_history_refresh_portu || item.getItemId() == R.id.chat_history_refresh_russ
				|| item.getItemId() == R.id.chat_history_refresh_china|| item.getItemId() == R.id.chat_history_refresh_hindi|| item.getItemId() == R.id.chat_history_refresh_indo) {
                    //refresh all history list item
                    screen.loadChatHistory();

                }

                // True marks every click as consumed, including items that matched no branch.
                return true;
            }
        });
        // The popup is anchored to the clicked button. A new popup and listener are built on every
        // click, so a language change takes effect the next time the menu opens.
        popup.show();
    }
}
