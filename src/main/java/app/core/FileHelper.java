package app.core;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.ui.EncryptDbAdapter;

/** Puts a picked database backup back as the app's database. */
public final class FileHelper {

    public FileHelper() {
    }

    /**
     * Replaces the rows of tblQR and tblCrypt in FENVALIN_CRYPTER with those of the backup file
     * at path. The copy goes through SQLite in one transaction, so connections that the tabs keep
     * open see the restored rows too; a file that is not a backup throws and changes nothing.
     */
    public static void handlePath(Activity activity, String path) {
        SQLiteDatabase backup = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
        EncryptDbAdapter adapter = new EncryptDbAdapter(activity);
        adapter.open();
        SQLiteDatabase database = adapter.database;
        // Both tables share one transaction: an exception before setTransactionSuccessful rolls
        // back every delete and insert.
        database.beginTransaction();
        try {
            for (String table : new String[]{"tblQR", "tblCrypt"}) {
                Cursor rows = backup.query(table, null, null, null, null, null, null);
                // The backup's query runs before the delete, so a table missing from the file
                // throws before any row here is removed.
                database.delete(table, null, null);
                while (rows.moveToNext()) {
                    ContentValues values = new ContentValues();
                    // Column names are taken from the backup, so its columns must exist in the
                    // app's tables.
                    DatabaseUtils.cursorRowToContentValues(rows, values);
                    database.insert(table, null, values);
                }
                rows.close();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Closes the adapter connection opened above, then the backup, whether or not the copy
            // succeeded.
            database.close();
            backup.close();
        }
    }
}
