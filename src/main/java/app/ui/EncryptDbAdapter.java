/*
 * Wraps the app's SQLite database, which holds two tables: tblQR for barcode history and tblCrypt
 * for crypt history. The nested DbHelper creates both tables on first use and rebuilds them on a
 * version change. open() must be called before the query and insert methods, because they all use
 * the database field it sets. Dates are stored as "yyyy-MM-dd HH:mm:ss" text, so they sort in time
 * order as plain strings.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * This class to access database
 */
public final class EncryptDbAdapter {
    public final Context context;
    /**
     * Null until open() runs.
     */
    public SQLiteDatabase database;
    /**
     * Recreated on every insert.
     */
    public SimpleDateFormat dateFormat;

    public EncryptDbAdapter(Context context) {
        this.context = context;
    }

    /**
     * database helper
     */
    public static final class DbHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;
        private static final String DATABASE_NAME = "FENVALIN_CRYPTER";

        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.w("EncryptDbAdapter", "CREATE DATABASE");
            // Columns carry no declared type, so SQLite stores each value with the type it was
            // given.
            db.execSQL("CREATE TABLE if not exists tblQR ("
                    + "_id integer PRIMARY KEY autoincrement"
                    + ",phanloai,ngay,noidung,option1,option2,option3,option4,"
                    + "option5, " + "UNIQUE (_id)" + ");");

            // create table to save Crypt

            db.execSQL("CREATE TABLE if not exists tblCrypt ("
                    + "_id integer PRIMARY KEY autoincrement"
                    + ",ngay,phanloai,phuongthuc,keycrypt,crypt,decrypt,option1,option2,option3,option4,"
                    + "option5, UNIQUE (_id));");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops both tables and recreates them, losing all saved history.
            Log.w("EncryptDbAdapter", "Upgrading database from version "
                    + oldVersion + " to " + newVersion
                    + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS tblQR");
            db.execSQL("DROP TABLE IF EXISTS tblCrypt");
            onCreate(db);
        }
    }

    /**
     * open connection to database
     */
    public void open() {
        // The helper is neither kept nor closed here; only the database it opened is stored.
        DbHelper dbHelper = new DbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * get All item from QR
     */
    public Cursor queryQrHistory() {
        // Newest rows come first. A row stamped on a later day sorts before one from an earlier
        // day, because the fixed-width date text compares digit by digit in time order.
        Cursor c = database.query("tblQR", new String[]{"_id", "phanloai",
                "ngay", "noidung", "option1", "option2", "option3", "option4",
                "option5"}, null, null, null, null, "ngay DESC ");
        if (c != null) {
            // On an empty table moveToFirst finds no row, but the cursor is still returned.
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Add QR entry to table tblQR
     */
    public void insertQr(Date date, String phanloai, String noidung,
                         String option1, String option2, String option3) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        ContentValues initialValues = new ContentValues();
        initialValues.put("ngay", dateFormat.format(date));
        // Every string argument is trimmed, so a null argument throws; option4 and option5 are
        // always stored as empty strings.
        initialValues.put("phanloai", phanloai.trim());
        initialValues.put("noidung", noidung.trim());
        initialValues.put("option1", option1.trim());
        initialValues.put("option2", option2.trim());
        initialValues.put("option3", option3.trim());
        initialValues.put("option4", "");
        initialValues.put("option5", "");
        database.insert("tblQR", null, initialValues);
    }

    /**
     * Add Crypted to table tblCrypt
     */
    public void insertCrypt(Date date, String phanloai, String phuongthuc,
                            String keycrypt, String crypt, String decrypt) {
        // Same rules as insertQr: all text is trimmed, and option1 to option5 are stored empty.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        ContentValues initialValues = new ContentValues();
        initialValues.put("ngay", dateFormat.format(date));
        initialValues.put("phanloai", phanloai.trim());
        initialValues.put("phuongthuc", phuongthuc.trim());
        initialValues.put("keycrypt", keycrypt.trim());
        initialValues.put("crypt", crypt.trim());
        initialValues.put("decrypt", decrypt.trim());
        initialValues.put("option1", "");
        initialValues.put("option2", "");
        initialValues.put("option3", "");
        initialValues.put("option4", "");
        initialValues.put("option5", "");
        database.insert("tblCrypt", null, initialValues);
    }

}
