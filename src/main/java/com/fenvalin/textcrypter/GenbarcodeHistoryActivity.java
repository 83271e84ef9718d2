/*
 * Lists saved barcode history rows from tblQR, skipping rows whose phanloai is RSA, newest ngay
 * first, and narrows them as the user types by a substring of noidung. The adapter opened in
 * onCreate serves every query through loadHistory and is closed in onDestroy; each loadHistory
 * call installs a new HistoryAdapter and closes the previous cursor. A popup menu, inflated in the
 * variant for CryptoSettings.language, offers delete-all behind a confirmation dialog. That delete
 * removes the same non-RSA rows through a separate writable helper. HistoryAdapter binds each row
 * and hands its reuse and trash icons to listeners that can read the row's id, content and date
 * from a tag.
 */
package com.fenvalin.textcrypter;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.CursorAdapter;

import app.ui.CryptoSettings;
import app.ui.EncryptDbAdapter;

/**
 * List of newly generated and scanned QRcodes saved.
 *
 */
public class GenbarcodeHistoryActivity extends Activity {
    public EditText searchInput;
    public ListView historyList;

    public EncryptDbAdapter dbHelper;
    /**
     * Localized texts resolved once in onCreate from CryptoSettings.language; they stay empty
     * until then.
     */
    public String deleteDoneMessage = "";
    public String deleteConfirmMessage = "";
    public String deleteSuccessMessage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genbarcode_history);

        // Same action-bar and fullscreen setup as the barcode screen: up arrow shown, status bar
        // hidden.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.bgtab));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        // Each of the three chains tests CryptoSettings.language against the language codes in
        // order and takes the first match; any other value falls through to the unsuffixed default
        // resource. language must be non-null, since equals is called on it.
        deleteDoneMessage = this.getString(
                CryptoSettings.language.equals("FRA") ? R.string.msg_del1_succ_fra :
                        CryptoSettings.language.equals("GER") ? R.string.msg_del1_succ_ger :
                                CryptoSettings.language.equals("SPAN") ? R.string.msg_del1_succ_span :
                                        CryptoSettings.language.equals("JAPAN") ? R.string.msg_del1_succ_japan :
                                                CryptoSettings.language.equals("KOREA") ? R.string.msg_del1_succ_korea :
                                                        CryptoSettings.language.equals("VIE") ? R.string.msg_del1_succ_vie :
                                                                CryptoSettings.language.equals("ITALIA") ? R.string.msg_del1_succ_italia :
                                                                        CryptoSettings.language.equals("PORTU") ? R.string.msg_del1_succ_portu :
                                                                                CryptoSettings.language.equals("RUSS") ? R.string.msg_del1_succ_russ :
                                                                                        CryptoSettings.language.equals("CHINA") ? R.string.msg_del1_succ_china :
                                                                                                CryptoSettings.language.equals("HINDI") ? R.string.msg_del1_succ_hindi :
                                                                                                        CryptoSettings.language.equals("INDO") ? R.string.msg_del1_succ_indo : R.string.msg_del1_succ
        );

        // Text shown as the message of the delete-all confirmation dialog.
        deleteConfirmMessage = this.getString(
                CryptoSettings.language.equals("FRA") ? R.string.msg_confirm_delall_fra :
                        CryptoSettings.language.equals("GER") ? R.string.msg_confirm_delall_ger :
                                CryptoSettings.language.equals("SPAN") ? R.string.msg_confirm_delall_span :
                                        CryptoSettings.language.equals("JAPAN") ? R.string.msg_confirm_delall_japan :
                                                CryptoSettings.language.equals("KOREA") ? R.string.msg_confirm_delall_korea :
                                                        CryptoSettings.language.equals("VIE") ? R.string.msg_confirm_delall_vie :
                                                                CryptoSettings.language.equals("ITALIA") ? R.string.msg_confirm_delall_italia :
                                                                        CryptoSettings.language.equals("PORTU") ? R.string.msg_confirm_delall_portu :
                                                                                CryptoSettings.language.equals("RUSS") ? R.string.msg_confirm_delall_russ :
                                                                                        CryptoSettings.language.equals("CHINA") ? R.string.msg_confirm_delall_china :
                                                                                                CryptoSettings.language.equals("HINDI") ? R.string.msg_confirm_delall_hindi :
                                                                                                        CryptoSettings.language.equals("INDO") ? R.string.msg_confirm_delall_indo : R.string.msg_confirm_delall
        );

        // Toast text shown after delete-all has removed the rows.
        deleteSuccessMessage = this.getString(
                CryptoSettings.language.equals("FRA") ? R.string.msg_del_succ_fra :
                        CryptoSettings.language.equals("GER") ? R.string.msg_del_succ_ger :
                                CryptoSettings.language.equals("SPAN") ? R.string.msg_del_succ_span :
                                        CryptoSettings.language.equals("JAPAN") ? R.string.msg_del_succ_japan :
                                                CryptoSettings.language.equals("KOREA") ? R.string.msg_del_succ_korea :
                                                        CryptoSettings.language.equals("VIE") ? R.string.msg_del_succ_vie :
                                                                CryptoSettings.language.equals("ITALIA") ? R.string.msg_del_succ_italia :
                                                                        CryptoSettings.language.equals("PORTU") ? R.string.msg_del_succ_portu :
                                                                                CryptoSettings.language.equals("RUSS") ? R.string.msg_del_succ_russ :
                                                                                        CryptoSettings.language.equals("CHINA") ? R.string.msg_del_succ_china :
                                                                                                CryptoSettings.language.equals("HINDI") ? R.string.msg_del_succ_hindi :
                                                                                                        CryptoSettings.language.equals("INDO") ? R.string.msg_del_succ_indo : R.string.msg_del_succ
        );

        // The list and search field must be found before loadHistory, which sets the adapter on
        // historyList.
        historyList = (ListView) findViewById(R.id.BarcodeHistory_listView);
        searchInput = (EditText) findViewById(R.id.BarcodeHistory_txtFind);

        // Must be open before loadHistory, which queries its database field directly.
        dbHelper = new EncryptDbAdapter(this);
        dbHelper.open();

        // An empty keyword lists every non-RSA row.
        loadHistory("");

        // Each keystroke requeries with the whole field text, so clearing the field restores the
        // full list.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loadHistory(searchInput.getText().toString());
            }
            public void afterTextChanged(Editable arg0) {}
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        });

        ImageButton imgActions = (ImageButton) findViewById(R.id.BarcodeHistory_imgActions);
        imgActions.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The menu resource variant follows CryptoSettings.language; unmatched values use
                // the default qr_history menu.
                PopupMenu popup = new PopupMenu(GenbarcodeHistoryActivity.this.getBaseContext(), view);
                if (CryptoSettings.language.equals("FRA")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_fra, popup.getMenu());
                } else if (CryptoSettings.language.equals("GER")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_ger, popup.getMenu());
                } else if (CryptoSettings.language.equals("SPAN")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_span, popup.getMenu());
                } else if (CryptoSettings.language.equals("JAPAN")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_japan, popup.getMenu());
                }else if (CryptoSettings.language.equals("KOREA")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_korea, popup.getMenu());
                } else if (CryptoSettings.language.equals("VIE")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_vie, popup.getMenu());
                }else if (CryptoSettings.language.equals("ITALIA")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_italia, popup.getMenu());
                }else if (CryptoSettings.language.equals("PORTU")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_portu, popup.getMenu());
                }else if (CryptoSettings.language.equals("RUSS")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_russ, popup.getMenu());
                }else if (CryptoSettings.language.equals("CHINA")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_china, popup.getMenu());
                }else if (CryptoSettings.language.equals("HINDI")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_hindi, popup.getMenu());
                }else if (CryptoSettings.language.equals("INDO")) {
                    popup.getMenuInflater().inflate(R.menu.qr_history_indo, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.qr_history, popup.getMenu());
                }
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each language menu gives its delete-all item its own id, so any of these
                        // ids opens the confirmation; other items are consumed with no action.
                        if (item.getItemId() == R.id.qr_history_del || item.getItemId() == R.id.qr_history_del_fra
                                || item.getItemId() == R.id.qr_history_del_ger|| item.getItemId() == R.id.qr_history_del_vie
                                || item.getItemId() == R.id.qr_history_del_span || item.getItemId() == R.id.qr_history_del_japan
                                || item.getItemId() == R.id.qr_history_del_korea|| item.getItemId() == R.id.qr_history_del_italia
                                || item.getItemId() == R.id.qr_history_del_portu || item.getItemId() == R.id.qr_history_del_russ
                                || item.getItemId() == R.id.qr_history_del_china|| item.getItemId() == R.id.qr_history_del_hindi
                                || item.getItemId() == R.id.qr_history_del_indo
                                ) {
                            // First Create a Builder
                            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

                            // Set The Title for Dialog
                            builder.setTitle("Confirm?");

                            // set the Message which is need to be display as a question
                            builder.setMessage(deleteConfirmMessage).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                            // A separate helper opens its own writable connection
                                            // for the delete, leaving the activity's adapter
                                            // connection open for later searches.
                                            EncryptDbAdapter.DbHelper dbHelper = new EncryptDbAdapter.DbHelper(getApplicationContext());
                                            SQLiteDatabase db = dbHelper.getWritableDatabase();// Gets the data repository in write mode
                                            // Define 'where' part of query: the non-RSA rows this screen lists.
                                            String selection = "phanloai NOT IN (?)";
                                            // Specify arguments in placeholder order.
                                            String[] selectionArgs = new String[]{"RSA"};
                                            // Issue SQL statement.
                                            db.delete("tblQR", selection, selectionArgs);
                                            // Releases only the connection opened for this delete.
                                            dbHelper.close();
                                            // Confirms with the localized text resolved in
                                            // onCreate.
                                            Toast.makeText(getApplicationContext(), deleteSuccessMessage, Toast.LENGTH_LONG).show();

                                            // Empties the list without requerying. Typing in the
                                            // search field afterwards reloads the now empty
                                            // list.
                                            historyList.setAdapter(null);
                                        }
                                    })
                                    .setNegativeButton("No", new CancelClickListener());

                            // Create the Alert dialog
                            AlertDialog alertDialog = builder.create();

                            // show the dialog
                            alertDialog.show();
                        }

                        // Returning true marks every item click as handled.
                        return true;
                    }
                });
                popup.show();
            }
        });
    }

    /**
     * Rebuilds the list for keyword. Null or empty lists all non-RSA rows; otherwise it lists rows
     * whose noidung matches the LIKE pattern %keyword%, so abc matches xabcy. Any % or _ the user
     * types acts as a LIKE wildcard. Both branches order by ngay descending.
     */
    public final void loadHistory(String keyword) {
        Cursor cursorResult;
        if (keyword != null && keyword.length() != 0) {
            cursorResult = dbHelper.database.query("tblQR",
                    new String[]{"_id", "phanloai", "ngay", "noidung", "option1", "option2", "option3",
                    "option4", "option5"}, "phanloai NOT IN ('RSA') AND (noidung like ? )",
                    new String[]{"%" + keyword + "%"}, null, null, "ngay DESC ");
        } else {
            cursorResult = dbHelper.database.query("tblQR",
                    new String[]{"_id", "phanloai", "ngay", "noidung", "option1", "option2", "option3", "option4",
                    "option5"}, "phanloai NOT IN ('RSA') ", null, null, null, "ngay DESC ");
        }

        // Moves to the first row, or past the end when nothing matches, in which case the adapter
        // shows an empty list.
        if(cursorResult != null) {
            cursorResult.moveToFirst();
        }

        // A null cursor leaves the current list and its cursor untouched.
        if(cursorResult == null) {
            return;
        }

        // The cast relies on historyList only ever holding a HistoryAdapter or null; after
        // delete-all sets null, old is null and nothing is closed.
        HistoryAdapter old = (HistoryAdapter) historyList.getAdapter();
        HistoryAdapter adp = new HistoryAdapter(GenbarcodeHistoryActivity.this, cursorResult);
        // The new adapter is installed before the old cursor is closed, so the list never binds
        // from a closed cursor.
        historyList.setAdapter(adp);
        // The replaced adapter's cursor is no longer shown, so it is closed.
        if (old != null) {
            old.getCursor().close();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the adapter opened in onCreate.
        dbHelper.database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The up arrow enabled in onCreate behaves like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inflates one qr_info card per cursor row and fills it in bindView. Its cursor is the one
     * loadHistory closes when a later search replaces this adapter.
     */
    public final class HistoryAdapter extends CursorAdapter {
        /**
         * The enclosing activity, reachable by listeners that are handed this adapter.
         */
        public final GenbarcodeHistoryActivity activity = GenbarcodeHistoryActivity.this;

        /**
         * Overwritten on every bindView call, so these hold the values of the most recently bound
         * row, not of any particular card.
         */
        public String content = "";
        public String date = "";

        public HistoryAdapter(Context context, Cursor cursor) {
            super(context, cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // attachToRoot is false because the ListView adds the returned view itself.
            return LayoutInflater.from(context).inflate(R.layout.qr_info, parent, false);
        }

        @Override
        public void bindView(View view, Context context, final Cursor cursor) {
            TextView cardContent = (TextView) view.findViewById(R.id.qr_info_noidung);
            TextView cardDate = (TextView) view.findViewById(R.id.qr_info_thoigian);
            ImageView reused = (ImageView) view.findViewById(R.id.qr_info_reused);
            ImageView imgremove = (ImageView) view.findViewById(R.id.qr_info_trash);

            LinearLayout linear = (LinearLayout) view.findViewById(R.id.qr_info_layout);

            // Stored text marks line breaks with <br>; both fields turn them into newlines for
            // display, so a<br>b shows on two lines.
            content = cursor.getString(cursor.getColumnIndexOrThrow("noidung")).replace("<br>", "\n");
            date = cursor.getString(cursor.getColumnIndexOrThrow("ngay")).replace("<br>", "\n");

            String type = "";
            // Only phanloai SCAN is labeled scan; every other value, including the CREAT rows
            // written by the barcode screen, shows as creat.
            if(cursor.getString(cursor.getColumnIndexOrThrow("phanloai")).equals("SCAN")) {
                type = " - scan";
            } else {
                type = " - creat";
            }

            cardContent.setText(content);
            cardDate.setText(date + type);

            // Joins _id, content and date into one tag with #@@ between them. Here content already
            // has newlines in place of <br>.
            reused.setTag( cursor.getString(cursor.getColumnIndexOrThrow("_id")) + "#@@" + content + "#@@" + date);

            // Listeners are set again on each bind because ListView reuses card views for other
            // rows.
            reused.setOnClickListener(new ResultPickClickListener(this, reused));

            // The trash listener receives the reuse icon, the view that carries the row tag,
            // rather than the trash icon.
            imgremove.setOnClickListener(new DeleteConfirmClickListener(this, reused));
        }
    }
}
