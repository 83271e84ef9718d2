/*
 * Two modes share one screen: encrypt zips picked documents into a password zip, and decrypt
 * extracts a picked password zip under Download/ZIPFile and lists each extracted file as a
 * FileProvider content Uri for sharing. onCreate binds the views, two list adapters and the
 * listeners, then asks the shared ConsentManager for ad consent. A request 10 result adds a file
 * to the zip list and a request 11 result sets the zip to open; runAction then does the work of
 * whichever layout is visible. The interstitial, its request and the rounds counter live in static
 * CryptoSettings fields, so other screens see the same ad state.
 */
package com.fenvalin.textcrypter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.AesKeyStrength;
import net.lingala.zip4j.model.enums.EncryptionMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui.CryptoSettings;
import app.ui.DecryptFileClickListener;
import app.ui.EncryptFileClickListener;
import app.ui.FileModeChangeListener;
import app.ui.FilePasswordVisibilityListener;
import app.ui.FileReadyCallback;
import app.ui.FileShareItemListener;
import app.ui.FileTextVisibilityListener;
import app.ui.InterstitialClickListener;
import app.ui.LabeledValue;
import app.ui.ZipExportListener;

/**
 * Zips picked files with a password (encrypt) or opens a password zip and lists what it holds
 * (decrypt). Picked files are kept as their Uri strings and read through the content resolver.
 */
public class FileActivity extends Activity {
    /**
     * Whichever of these two layouts is visible decides what runAction does.
     */
    public View encryptLayout;
    public View decryptLayout;
    public boolean passwordVisible;
    // The zip password: toggled by FilePasswordVisibilityListener and read by ZipExportListener.
    public EditText passwordInput;
    public ImageView passwordEye;
    public boolean textVisible;
    // The password used to open a zip.
    public EditText textInput;
    public ImageView textEye;
    public ListView fileList;
    private ListView extractList;
    private TextView zipLabel;
    private Button actionButton;
    /**
     * Filled by request 10 results; each item pairs a display name with the picked Uri string.
     */
    private ArrayAdapter<LabeledValue> fileAdapter;
    /**
     * Cleared at each extraction and refilled with one content Uri per extracted file.
     */
    private ArrayAdapter<LabeledValue> extractAdapter;
    /**
     * Null until a request 11 result sets it.
     */
    private Uri zipUri;
    public ConsentManager consentManager;
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * True while a load is in flight, so requestAd does not start a second one; both load
     * callbacks reset it.
     */
    private boolean adLoading;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_file);
        this.encryptLayout = findViewById(R.id.file_layoutEncrypt);
        this.decryptLayout = findViewById(R.id.file_layoutDecrypt);
        this.passwordInput = (EditText) findViewById(R.id.file_txtPassword);
        this.passwordEye = (ImageView) findViewById(R.id.file_imgPasswordEye);
        this.textInput = (EditText) findViewById(R.id.file_txtText);
        this.textEye = (ImageView) findViewById(R.id.file_imgTextEye);
        this.fileList = (ListView) findViewById(R.id.file_listFiles);
        this.extractList = (ListView) findViewById(R.id.file_listExtracted);
        this.zipLabel = (TextView) findViewById(R.id.file_lblZip);
        this.actionButton = (Button) findViewById(R.id.file_btnAction);

        this.fileAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        this.fileList.setAdapter(this.fileAdapter);
        this.extractAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        this.extractList.setAdapter(this.extractAdapter);

        ((RadioGroup) findViewById(R.id.file_rdoGroup)).setOnCheckedChangeListener(new FileModeChangeListener(this));
        findViewById(R.id.file_btnAddFile).setOnClickListener(new EncryptFileClickListener(this));
        findViewById(R.id.file_btnPickZip).setOnClickListener(new DecryptFileClickListener(this));
        this.passwordEye.setOnClickListener(new FilePasswordVisibilityListener(this));
        this.textEye.setOnClickListener(new FileTextVisibilityListener(this));
        this.extractList.setOnItemClickListener(new FileShareItemListener(this));
        this.actionButton.setOnClickListener(new InterstitialClickListener(this));

        // One ConsentManager is kept statically for the whole app. It gets the application context
        // because a static field holding this activity would keep the activity alive after it is
        // destroyed.
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(getApplicationContext());
        }
        this.consentManager = ConsentManager.instance;
        this.consentManager.requestConsent(this, new FileReadyCallback(this));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 10 adds a file to the list to zip; request 11 picks the zip to open.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            try {
                // A null intent throws here and ends up in the error toast rather than a crash.
                Uri data = intent.getData();
                this.fileAdapter.add(new LabeledValue(getFileName(this, data), data.toString()));
            } catch (Exception e) {
                Toast.makeText(this, "Error: " + e, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            try {
                // zipUri is set before the label, so if the name lookup throws, the Uri is kept
                // but the label stays unchanged.
                this.zipUri = intent.getData();
                this.zipLabel.setText(getFileName(this, this.zipUri));
            } catch (Exception e) {
                Toast.makeText(this, "Error: " + e, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The name of a picked file: the provider's display name when it knows the type, else what
     * follows the last separator of the Uri.
     */
    private static String getFileName(Context context, Uri uri) {
        // A Uri whose provider reports no type is not queried; its last path segment is used
        // instead, so ".../Download/notes.txt" gives "notes.txt".
        if (context.getContentResolver().getType(uri) == null) {
            return uri.getLastPathSegment();
        }
        // _display_name is the OpenableColumns display-name column; a null cursor or a missing
        // column makes this throw to the caller.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("_display_name"));
        } finally {
            cursor.close();
        }
    }

    /** Zips the files named by their Uri strings into zipPath, each entry AES-256 encrypted with the password. */
    public static void createZip(FileActivity activity, Context context, String zipPath, String zipName, String[] paths, String password) throws IOException {
        // The password becomes the zip's char[] password; the ZipFile is closed in finally even
        // when adding an entry fails.
        ZipFile zipFile = new ZipFile(zipPath, password.toCharArray());
        try {
            for (String path : paths) {
                Uri uri = Uri.parse(path);
                ZipParameters parameters = new ZipParameters();
                parameters.setEncryptFiles(true);
                parameters.setEncryptionMethod(EncryptionMethod.AES);
                parameters.setAesKeyStrength(AesKeyStrength.KEY_STRENGTH_256);
                // Each entry takes the picked file's display name, with no folder path.
                parameters.setFileNameInZip(getFileName(context, uri));
                // Each input stream is closed right after its entry is added, even when adding
                // fails, so a failed export leaves no streams open.
                InputStream in = context.getContentResolver().openInputStream(uri);
                try {
                    zipFile.addStream(in, parameters);
                } finally {
                    in.close();
                }
            }
        } finally {
            zipFile.close();
        }
        // Reached only if every entry was added. The message names zipName, so it matches the file
        // only when zipPath ends in Download/ZIPFile/zipName.
        Toast.makeText(activity, "Saved Download/ZIPFile/" + zipName, Toast.LENGTH_LONG).show();
    }

    /** Opens the picked zip with the text field's password and extracts it next to the zips. */
    private void extractZip() {
        // Cleared first so a failed attempt leaves no entries from an earlier zip in the list.
        this.extractAdapter.clear();
        try {
            String name = getFileName(this, this.zipUri);
            // Example: "photos.zip" extracts into .../Download/ZIPFile/photos; the regex is
            // case-sensitive, so "PHOTOS.ZIP" keeps its suffix in the folder name.
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Download/ZIPFile/" + name.replaceFirst("\\.zip$", ""));
            // Entries are decrypted with the text field's password as they are read; a wrong
            // password surfaces as a ZipException, handled below.
            ZipInputStream zipIn = new ZipInputStream(getContentResolver().openInputStream(this.zipUri), this.textInput.getText().toString().toCharArray());
            try {
                byte[] buffer = new byte[4096];
                LocalFileHeader entry;
                while ((entry = zipIn.getNextEntry()) != null) {
                    File file = new File(dir, entry.getFileName());
                    // Directory entries only create their folder. For files, the parent folders
                    // are made below, since a zip need not list its folders.
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        int n;
                        while ((n = zipIn.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    // Shared as the app provider's content Uri: a file:// Uri may not leave the app.
                    this.extractAdapter.add(new LabeledValue(file.getName(), FileProvider.getPathStrategy(this, "com.fenvalin.textcrypter.provider").getUriForFile(file).toString()));
                }
            } finally {
                zipIn.close();
            }
        } catch (ZipException e) {
            // Files extracted before the failure stay on disk and in the list.
            if (e.getType() == ZipException.Type.WRONG_PASSWORD) {
                Toast.makeText(this, "Wrong password", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Error: " + e, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e, Toast.LENGTH_LONG).show();
        }
    }

    /** The action of the visible mode: zip the checked files, or open the picked zip. */
    public final void runAction() {
        // Encrypt mode hands off to ZipExportListener as if the action button had been clicked.
        if (this.encryptLayout.getVisibility() == View.VISIBLE) {
            new ZipExportListener(this).onClick(this.actionButton);
        } else {
            extractZip();
        }
    }

    /** Loads an interstitial once the click counter reaches 4, unless one is loading or held. */
    public final void requestAd() {
        // The held ad is a static field, so an interstitial already loaded by another screen also
        // blocks a load here. Example: with rounds at 3 nothing happens; at 4 a load starts.
        if (this.adLoading || CryptoSettings.interstitialAd != null || CryptoSettings.rounds < 4) {
            return;
        }
        // Set before the asynchronous load so that a call arriving before a callback returns
        // early.
        this.adLoading = true;
        if (CryptoSettings.adRequest == null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            CryptoSettings.adRequest = new AdRequest(builder);
        }
        InterstitialAd.load(this, getString(R.string.crypt_inster), CryptoSettings.adRequest, new InterstitialAdLoadCallback() {
            @Override
            public final void onAdLoaded(InterstitialAd ad) {
                // The ad goes into the shared static field so that whichever screen shows it can
                // use it; while it stays set, later requestAd calls still return early.
                InterstitialAd loadedAd = CryptoSettings.interstitialAd = ad;
                FileActivity.this.adLoading = false;
                loadedAd.setFullScreenContentCallback(new ResetStateCallback());
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError error) {
                // Clearing both lets a later requestAd call retry; nothing here retries by itself.
                CryptoSettings.interstitialAd = null;
                FileActivity.this.adLoading = false;
            }
        });
    }

    /** Mobile Ads is ready: try to load the first interstitial. */
    public final void handleInitComplete() {
        // With fewer than 4 rounds this does nothing, so the first ad waits for a later requestAd
        // call.
        requestAd();
    }
}
