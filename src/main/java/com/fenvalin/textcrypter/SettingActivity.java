/*
 * Settings screen for language, scan delimiter options and database backup and restore. onCreate
 * binds the views and attaches the save, backup, restore and language listeners. It then loads the
 * current values from the static CryptoSettings fields, selecting the spinner position and
 * localizing the labels through applyLanguage. onActivityResult takes picker results: request 10
 * turns a document id into a storage path with getStoragePath, and request 11 copies the picked
 * file into app storage; both hand the resulting path to FileHelper.handlePath. getPathFromUri and
 * its helpers map document URIs from the external storage, downloads and media providers to file
 * paths.
 */
package com.fenvalin.textcrypter;

import app.core.FileHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.channels.Channels;

import app.ui.BackupDatabaseClickListener;
import app.ui.CryptoSettings;
import app.ui.LanguageSelectedListener;
import app.ui.SaveSettingsClickListener;
import app.ui.UploadFileClickListener;

public class SettingActivity extends Activity {
    /**
     * Serves as the index of the first element after splitting a document id, and as the default
     * language position.
     */
    public static final int NONE = 0;
    public TextView convertCaptionLabel;
    public CheckBox otherCheckBox;
    public EditText otherEditText;
    public ImageButton saveButton;
    public CheckBox spaceCheckBox;
    public Spinner languageSpinner;
    public TextView languageLabel;
    /**
     * onCreate reads the static CryptoSettings fields, not this instance.
     */
    public CryptoSettings settings = new CryptoSettings();

    /**
     * handlePath is called statically, not through this instance.
     */
    public FileHelper fileHelper = new FileHelper();
    public ImageButton backupButton;
    public ImageButton restoreButton;
    /**
     * Request 11 refuses the restore with a toast when this is zero or negative.
     */
    public int maxFileSize = 2048;

    /**
     * Resolves a document URI to a filesystem path. It returns null for a non-document URI, an
     * unrecognized provider or a non-primary external volume. Document ids are split on ":", so
     * "primary:Download/a.txt" becomes the external storage directory plus "/Download/a.txt".
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[NONE])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // The downloads document id must be numeric: it becomes the row id appended to the
                // public downloads URI, and a non-numeric id throws NumberFormatException.
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
            } else if (isMediaDocument(uri)) {
                // For a media id like "image:42", the type picks the images, video or audio
                // collection, and "42" is bound to the _id selection.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[NONE];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 10 is the folder or file pick.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                try {
                    if (intent != null) {
                        Uri data = intent.getData();
                        // The picked URI's document id, such as "primary:Backup", is split into
                        // volume and relative path. An id without ":" makes getStoragePath index
                        // past the array, and the exception ends in the toast below.
                        String[] split = DocumentsContract.getDocumentId(data).split(":");
                        String str = split[0];
                        String storagePath = getStoragePath(split);
                        // Unlike request 11, the path handed on here points at the picked location
                        // itself, not at a copy.
                        FileHelper.handlePath(this, storagePath);
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Error: " + e, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // Request 11 restores from a picked file; a null intent throws here and is reported by
            // the outer catch's toast.
            try {
                Uri data2 = intent.getData();
                if (this.maxFileSize <= 0) {
                    Toast.makeText(this, "The selected file is too large. Selet a new file with size less than 2mb", Toast.LENGTH_LONG).show();
                } else {
                    // When the provider reports no MIME type, a name is derived from the resolved
                    // path or from the URI text after its last '/' or '\'; otherwise the cursor
                    // supplies the display name and size columns.
                    String type = getContentResolver().getType(data2);
                    if (type == null) {
                        String path = getPathFromUri(this, data2);
                        if (path == null) {
                            String uriString = data2.toString();
                            if (uriString != null) {
                                uriString.substring(Math.max(uriString.lastIndexOf(47), uriString.lastIndexOf(92)) + 1);
                            }
                        } else {
                            new File(path).getName();
                        }
                    } else {
                        Uri data = intent.getData();
                        // A null cursor would throw into the outer catch.
                        Cursor query = getContentResolver().query(data, null, null, null, null);
                        try {
                            int nameIndex = query.getColumnIndex("_display_name");
                            int sizeIndex = query.getColumnIndex("_size");
                            query.moveToFirst();
                            String string = query.getString(nameIndex);
                            Long.toString(query.getLong(sizeIndex));
                        } finally {
                            query.close();
                        }
                    }
                    getExternalFilesDir(null);
                    // The picked file is copied into the app's external files directory, and that
                    // copy is what gets passed on to FileHelper.
                    String file = new File(getExternalFilesDir(null), "restore").toString();
                    // Both streams close when the block ends. The "restore" file is truncated on
                    // each restore, and transferFrom starts at position 0 with Long.MAX_VALUE as
                    // the count, so length sets no practical limit.
                    try (InputStream in = getContentResolver().openInputStream(data2); FileOutputStream out = new FileOutputStream(file)) {
                        out.getChannel().transferFrom(Channels.newChannel(in), 0, Long.MAX_VALUE);
                    }
                    // handlePath has its own catch, so its failures are reported apart from
                    // failures of the copy.
                    try {
                        FileHelper.handlePath(this, file);
                    } catch (Exception e) {
                        Toast.makeText(this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * True for documents from the external storage provider, whose ids name a volume and a
     * relative path.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);

        // Shows the up arrow without the home icon; onOptionsItemSelected handles that arrow.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        Resources res = getResources();
        Drawable drawable = res.getDrawable(R.drawable.bgtab);
        actionBar.setBackgroundDrawable(drawable);

        // Clearing the force-not-fullscreen flag lets the fullscreen flag hide the status bar
        // instead of being overridden.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.saveButton = (ImageButton) findViewById(R.id.imgSetting_save);
        this.backupButton = (ImageButton) findViewById(R.id.imgSetting_backup);
        this.restoreButton = (ImageButton) findViewById(R.id.imgSetting_restore);
        this.spaceCheckBox = (CheckBox) findViewById(R.id.chkSetting_Space);
        this.otherCheckBox = (CheckBox) findViewById(R.id.chkSetting_Other);
        this.otherEditText = (EditText) findViewById(R.id.txtSettingOther);

        this.languageSpinner = (Spinner) findViewById(R.id.cboLanguage);
        this.languageLabel = (TextView) findViewById(R.id.lblSetting_Language);
        this.convertCaptionLabel = (TextView) findViewById(R.id.lblSetting_captionConvert);

        this.languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(this));

        this.saveButton.setImageResource(R.drawable.save);
        this.saveButton.setOnClickListener(new SaveSettingsClickListener(this));
        this.backupButton.setOnClickListener(new BackupDatabaseClickListener(this));
        this.restoreButton.setOnClickListener(new UploadFileClickListener(this));

        // Spinner entries come from the country_array resource, so their order must match the
        // positions chosen by the switch below.
        ArrayAdapter<CharSequence> languageAdapter = ArrayAdapter.createFromResource(this, R.array.country_array, R.layout.spinner_item);
        languageAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        this.languageSpinner.setAdapter(languageAdapter);
        int languageCode = NONE;
        // Maps the stored language code to a spinner position, from ENG at 0 through VIE at 12,
        // and any other code selects 0. A null language throws NullPointerException here, since a
        // switch on a null String does.
        switch (CryptoSettings.language)
        {
            case "ENG": languageCode = 0;
                break;
            case "FRA": languageCode = 1;
                break;
            case "SPAN": languageCode = 2;
                break;
            case "ITALIA": languageCode = 3;
                break;
            case "GER": languageCode = 4;
                break;
            case "PORTU": languageCode = 5;
                break;
            case "JAPAN": languageCode = 6;
                break;
            case "KOREA": languageCode = 7;
                break;
            case "RUSS": languageCode = 8;
                break;
            case "CHINA": languageCode = 9;
                break;
            case "HINDI": languageCode = 10;
                break;
            case "INDO": languageCode = 11;
                break;
            case "VIE": languageCode = 12;
                break;
            default:languageCode = 0;
                break;
        }

        this.languageSpinner.setSelection(languageCode);
        // Labels follow the stored code even when the switch doesn't know it: applyLanguage falls
        // back to English just as the spinner falls back to position 0.
        applyLanguage(CryptoSettings.language);
        this.spaceCheckBox.setChecked(CryptoSettings.spaceToNewline);
        this.otherCheckBox.setChecked(CryptoSettings.separatorToNewline);
        this.otherEditText.setText(CryptoSettings.separator);
    }

    /**
     * Queries only the "_data" column and returns its value from the first row, or null when the
     * cursor is null or empty. The cursor is closed in every case, including when
     * getColumnIndexOrThrow throws because the provider lacks that column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * True for documents from the downloads provider, whose ids getPathFromUri parses as numbers.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * True for documents from the media provider, whose ids have the form type:id.
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Sets the language label, the scan-delimiter caption and the two checkbox texts for the codes
     * used in onCreate's switch, and any unmatched code gets the English texts. The JAPAN and
     * KOREA branches also set the save button to the same drawable onCreate already uses.
     */
    public final void applyLanguage(String lang) {

        if(lang.equals("VIE")){
            this.languageLabel.setText("Ngôn ngữ: ");
            this.convertCaptionLabel.setText("📍 Scan QR: chuyển dữ liệu scan thành các dòng bằng các kí hiệu:");
            this.spaceCheckBox.setText("Có kí tự trắng");
            this.otherCheckBox.setText("Dùng kí tự đặc biệt sau:");
        } else if(lang.equals("FRA")){
            this.languageLabel.setText("Langue: ");
            this.convertCaptionLabel.setText("📍 Scan QR: assistant de conversion de texte en lignes, délimiteurs:");
            this.spaceCheckBox.setText("Espacer");
            this.otherCheckBox.setText("Autre:");
        } else if(lang.equals("SPAN")){
            this.languageLabel.setText("Idiomas: ");
            this.convertCaptionLabel.setText("📍 Scan QR:  asistente para convertir texto en filas, delimitadores:");
            this.spaceCheckBox.setText("Espacio");
            this.otherCheckBox.setText("Otra:");
        } else if(lang.equals("ITALIA")){
            this.languageLabel.setText("Le lingue: ");
            this.convertCaptionLabel.setText("📍 Scan QR: conversione guidata testo in righe, delimitatori:");
            this.spaceCheckBox.setText("Spazio");
            this.otherCheckBox.setText("Altro:");
        } else if(lang.equals("GER")){
            this.languageLabel.setText("Sprachen: ");
            this.convertCaptionLabel.setText("📍 Scan QR: assistent zum Konvertieren von Text in Zeilen, Trennzeichen:");
            this.spaceCheckBox.setText("Platz");
            this.otherCheckBox.setText("Andere:");
        } else if(lang.equals("PORTU")){
            this.languageLabel.setText("Línguas: ");
            this.convertCaptionLabel.setText("📍 Scan QR: assistente para converter texto em linhas, delimitadores:");
            this.spaceCheckBox.setText("Espaço");
            this.otherCheckBox.setText("De outros:");
        } else if(lang.equals("JAPAN")){
            this.languageLabel.setText("言語: ");
            this.convertCaptionLabel.setText("📍 Scan QR: テキストを行に変換するウィザード、区切り文字:");
            this.spaceCheckBox.setText("空");
            this.otherCheckBox.setText("他の:");
            this.saveButton.setImageResource(R.drawable.save);

        } else if(lang.equals("KOREA")){
            this.languageLabel.setText("언어: ");
            this.convertCaptionLabel.setText("📍 Scan QR: 텍스트를 행으로 변환 마법사, 구분 기호:");
            this.spaceCheckBox.setText("공간");
            this.otherCheckBox.setText("다른:");
            this.saveButton.setImageResource(R.drawable.save);
        } else if(lang.equals("RUSS")){
            // The RUSS and HINDI branches write their texts as Unicode escapes, which Java treats
            // exactly like the literal characters.
            this.languageLabel.setText("\u042f\u0437\u044b\u043a\u0438: ");
            this.convertCaptionLabel.setText("\ud83d\udccd Scan QR: m\u0430\u0441\u0442\u0435\u0440 \u043f\u0440\u0435\u043e\u0431\u0440\u0430\u0437\u043e\u0432\u0430\u043d\u0438\u044f \u0442\u0435\u043a\u0441\u0442\u0430 \u0432 \u0441\u0442\u0440\u043e\u043a\u0438, \u0440\u0430\u0437\u0434\u0435\u043b\u0438\u0442\u0435\u043b\u0438:");
            this.spaceCheckBox.setText("Космос");
            this.otherCheckBox.setText("Другой:");
        } else if(lang.equals("CHINA")){
            this.languageLabel.setText("语言: ");
            this.convertCaptionLabel.setText("📍 Scan QR: 将文本转换为行向导，分隔符：");
            this.spaceCheckBox.setText("空间");
            this.otherCheckBox.setText("其他:");
        } else if(lang.equals("HINDI")) {
            this.languageLabel.setText("\u092c\u094b\u0932\u0940 : " );
            this.convertCaptionLabel.setText("\ud83d\udccd Scan QR: \u091f\u0947\u0915\u094d\u0938\u094d\u091f \u0915\u094b \u092a\u0902\u0915\u094d\u0924\u093f\u092f\u094b\u0902 \u092e\u0947\u0902 \u092c\u0926\u0932\u0947\u0902 \u0935\u093f\u091c\u093c\u093e\u0930\u094d\u0921, \u0938\u0940\u092e\u093e\u0902\u0915\u0915: " );
            this.spaceCheckBox.setText("\u0938\u094d\u0925\u093e\u0928 " );
            this.otherCheckBox.setText("\u0905\u0928\u094d\u092f :" );
        } else if(lang.equals("INDO")) {
            this.languageLabel.setText("Bahasa: ");
            this.convertCaptionLabel.setText("📍 Scan QR: konversi teks ke wizard baris, pembatas:");
            this.spaceCheckBox.setText("Ruang angkasa");
            this.otherCheckBox.setText("Lainnya");
        } else{
            this.languageLabel.setText("Languages: ");
            this.convertCaptionLabel.setText("📍 Scan QR: convert text to rows wizard, delimiters:");
            this.spaceCheckBox.setText("Space");
            this.otherCheckBox.setText("Other:");
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The action bar up arrow acts as back here.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Returning true marks the item as handled, so it isn't passed on further.
        onBackPressed();
        return true;
    }

    /**
     * Turns a split document id into a path. It tries the primary external storage directory
     * first, only for volume "primary" and only if the path exists, then the SECONDARY_STORAGE
     * variable, then the EXTERNAL_STORAGE variable. That last path is returned whether or not it
     * exists. For ["primary", "Backup/db"] the result is the external storage directory plus
     * "/Backup/db" when that exists.
     */
    public static String getStoragePath(String[] split) {
        String volume = split[0];
        String suffix = "/" + split[1];
        if ("primary".equalsIgnoreCase(volume)) {
            String primaryPath = Environment.getExternalStorageDirectory() + suffix;
            if (new File(primaryPath).exists()) {
                return primaryPath;
            }
        }
        // Reached for any non-primary volume, and for a primary path that doesn't exist.
        String secondaryPath = System.getenv("SECONDARY_STORAGE") + suffix;
        if (new File(secondaryPath).exists()) {
            return secondaryPath;
        }
        String externalPath = System.getenv("EXTERNAL_STORAGE") + suffix;
        new File(externalPath).exists();
        return externalPath;
    }
}
