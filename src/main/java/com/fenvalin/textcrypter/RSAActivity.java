/*
 * Encrypts or decrypts the input text with RSA, using a Base64 key that is typed, pasted, imported
 * from a file or picked from the stored pairs, and manages those pairs in a key dialog. Each
 * listener class is given this activity, and the static helpers take it as an argument.
 * processText reads the key text, the public-key check box and the encrypt radio every time it
 * runs, so a change to any of them takes effect on its next call. Stored pairs are listed through
 * a CursorAdapter over tblQR, and each row's pick view carries the whole pair as one tag string.
 */
package com.fenvalin.textcrypter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.CursorAdapter;

import app.ui.CopyClickListener;
import app.ui.EncryptDbAdapter;
import app.ui.KeyHolder;
import app.ui.PasteClickListener;
import app.ui.PasteKeyClickListener;
import app.ui.RsaAddKeyListener;
import app.ui.RsaImportMenuListener;
import app.ui.RsaInputCopyListener;
import app.ui.RsaInputWatcher;
import app.ui.RsaKeyCopyListener;
import app.ui.RsaModeChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of text with a named key pair. Pairs are rows of tblQR with phanloai "RSA"
 * (noidung = public key, option1 = private key, option2 = name, option3 = file suffix); their DER
 * bytes are also kept as the files public<suffix>.txt and private<suffix>.txt. Key texts are Base64.
 */
public class RSAActivity extends Activity {
    public EditText inputText;
    public TextView resultText;
    public EditText keyText;
    /**
     * Chooses how processText parses the key text: checked means X.509 public key DER, unchecked
     * means PKCS#8 private key DER.
     */
    public CompoundButton publicKeyOption;
    public RadioButton encryptOption;

    // Views of the key dialog, set each time RsaAddKeyListener opens it.
    public EditText nameText;
    /**
     * These dialog views stay null until the dialog has been opened, so setEditMode and
     * refreshView must not run before that.
     */
    public EditText publicKeyText;
    public EditText privateKeyText;
    public ListView keyListView;
    public ImageButton generateButton;
    public ImageButton okButton;

    /**
     * Opened in onCreate; refreshKeyList queries its database field directly.
     */
    public EncryptDbAdapter historyDatabase;
    public String singleDeleteMessage = "Delete this key?";
    public String deleteSuccessMessage = "Deleted!";
    /**
     * Read by onActivityResult: only "PUBLIC" checks the public-key box, so the initial empty
     * value imports as a private key.
     */
    public String importKeyType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rsa);

        inputText = (EditText) findViewById(R.id.rsa_txtInput);
        resultText = (TextView) findViewById(R.id.rsa_txtResult);
        keyText = (EditText) findViewById(R.id.rsa_txtKey);
        publicKeyOption = (CompoundButton) findViewById(R.id.rsa_chkPublicKey);
        encryptOption = (RadioButton) findViewById(R.id.rdoRSA_Encrypt);

        historyDatabase = new EncryptDbAdapter(this);
        historyDatabase.open();

        inputText.addTextChangedListener(new RsaInputWatcher(this));
        ((RadioGroup) findViewById(R.id.rsa_rdoGroup)).setOnCheckedChangeListener(new RsaModeChangeListener(this));
        findViewById(R.id.rsa_btnKeys).setOnClickListener(new RsaAddKeyListener(this));
        findViewById(R.id.rsa_btnImport).setOnClickListener(new RsaImportMenuListener(this));
        findViewById(R.id.rsa_btnInputCopy).setOnClickListener(new RsaInputCopyListener(this));
        findViewById(R.id.rsa_btnInputPaste).setOnClickListener(new PasteClickListener(this));
        findViewById(R.id.rsa_btnResultCopy).setOnClickListener(new CopyClickListener(this));
        findViewById(R.id.rsa_btnKeyCopy).setOnClickListener(new RsaKeyCopyListener(this));
        findViewById(R.id.rsa_btnKeyPaste).setOnClickListener(new PasteKeyClickListener(this));
    }

    /**
     * Encrypts the text (to Base64) or decrypts it (from Base64) with the working key, shows the
     * result and returns it. A key or text that does not fit gives an empty result.
     */
    public String processText(String text) {
        String result = "";
        try {
            // Base64.DEFAULT accepts line breaks in the pasted key, and NO_WRAP output from this
            // class decodes the same way.
            byte[] der = Base64.decode(keyText.getText().toString(), Base64.DEFAULT);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            // A key whose DER does not match the checked type throws here and leaves the result
            // empty.
            Key key = publicKeyOption.isChecked() ? factory.generatePublic(new X509EncodedKeySpec(der))
                    : factory.generatePrivate(new PKCS8EncodedKeySpec(der));
            // PKCS#1 v1.5 padding limits one block: with a 2048-bit key (256 bytes), plaintext
            // longer than 256 - 11 = 245 UTF-8 bytes makes doFinal throw, so the result is empty.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            if (encryptOption.isChecked()) {
                cipher.init(Cipher.ENCRYPT_MODE, key);
                // NO_WRAP keeps the ciphertext on one line, so it can be copied as a single token
                // and fed back into the decrypt branch.
                result = Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, key);
                // Decryption expects the same Base64 form the encrypt branch produces; invalid
                // Base64 or a wrong key lands in the catch below.
                result = new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
            }
        } catch (Exception ex) {
        }
        // Runs after the catch as well, so a failure clears the shown result instead of leaving
        // the last good one.
        resultText.setText(result);
        return result;
    }

    /** Edit mode lets a new named pair be generated; leaving it lets OK take the shown pair. */
    public static void setEditMode(RSAActivity activity, boolean edit) {
        // Name and generate are enabled only while editing, and OK only while not, so exactly one
        // of the two paths is open.
        activity.nameText.setEnabled(edit);
        activity.generateButton.setEnabled(edit);
        activity.okButton.setEnabled(!edit);
    }

    /** Shows the pair in KeyHolder in the dialog's key fields. */
    public static void refreshView(RSAActivity activity, boolean edit) {
        // Encoded with NO_WRAP, the same form processText decodes, so a shown key can be pasted
        // back as the working key.
        activity.publicKeyText.setText(Base64.encodeToString(KeyHolder.publicKey, Base64.NO_WRAP));
        activity.privateKeyText.setText(Base64.encodeToString(KeyHolder.privateKey, Base64.NO_WRAP));
        setEditMode(activity, edit);
    }

    /**
     * Writes the raw DER bytes to <name>.txt in app-private storage, replacing any earlier
     * content; the stream is closed even when the write throws, and the IOException still reaches
     * the caller.
     */
    public static void saveKeyFile(RSAActivity activity, String name, byte[] key) throws IOException {
        FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), name + ".txt"));
        try {
            out.write(key);
        } finally {
            out.close();
        }
    }

    public static byte[] loadKey(RSAActivity activity, String name) throws IOException {
        // A missing file surfaces as FileNotFoundException, which is an IOException.
        return readBytes(new FileInputStream(new File(activity.getFilesDir(), name + ".txt")));
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and closes it, so the caller's stream cannot
     * be reused. For example, 10000 bytes arrive as 4096 + 4096 + 1808, and then read returns -1,
     * which ends the loop.
     */
    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /** Lists the stored pairs, newest first, in the key dialog. */
    public static void refreshKeyList(RSAActivity activity) {
        // CursorAdapter needs the "_id" column, so it must stay in the projection. Only rows whose
        // phanloai is "RSA" are listed, ordered by ngay descending.
        Cursor cursor = activity.historyDatabase.database.query("tblQR",
                new String[]{"_id", "ngay", "noidung", "option1", "option2", "option3"},
                "phanloai = ?", new String[]{"RSA"}, null, null, "ngay DESC ");
        // The adapter takes the cursor, and it is not closed here.
        activity.keyListView.setAdapter(new HistoryAdapter(activity, cursor));
    }

    /** Picks a key file; onActivityResult makes it the working key of the type in importKeyType. */
    public static void importKeyFile(RSAActivity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // Request code 10 is the one onActivityResult checks, and the type allows any file.
        activity.startActivityForResult(intent, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an intent with no data is ignored.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            try {
                // The file's bytes are taken as raw DER, the same form saveKeyFile writes, and
                // then shown in Base64.
                byte[] key = readBytes(getContentResolver().openInputStream(data.getData()));
                // The check box is set before the key text, so the re-run below parses the key as
                // the type that was imported.
                publicKeyOption.setChecked(importKeyType.equals("PUBLIC"));
                keyText.setText(Base64.encodeToString(key, Base64.NO_WRAP));
                // Re-runs the current input at once so the result reflects the new key. A key that
                // does not fit gives an empty result here, not a toast.
                processText(inputText.getText().toString());
            } catch (Exception ex) {
                // Only errors from reading the file reach this catch, because processText catches
                // its own.
                Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * One stored pair per row, with pick, share and delete. The pick view's tag is
     * _id#@@name#@@date#@@public key#@@private key#@@file suffix.
     */
    public static final class HistoryAdapter extends CursorAdapter {
        public final RSAActivity activity;

        public HistoryAdapter(RSAActivity activity, Cursor cursor) {
            super(activity, cursor);
            this.activity = activity;
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // attachToRoot is false because the ListView adds the row itself.
            return LayoutInflater.from(context).inflate(R.layout.rsa_key_info, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // bindView also runs for recycled rows, so every label, tag and listener is set again
            // here to replace what the row showed before.
            ImageView pick = (ImageView) view.findViewById(R.id.rsa_key_info_pick);
            String name = cursor.getString(cursor.getColumnIndexOrThrow("option2"));
            String date = cursor.getString(cursor.getColumnIndexOrThrow("ngay"));

            ((TextView) view.findViewById(R.id.rsa_key_info_name)).setText(name + " - " + date);
            // The six fields are joined with "#@@" in the order given in the class comment;
            // splitting on that separator returns them as long as no field contains it.
            pick.setTag(cursor.getString(cursor.getColumnIndexOrThrow("_id")) + "#@@" + name + "#@@" + date
                    + "#@@" + cursor.getString(cursor.getColumnIndexOrThrow("noidung"))
                    + "#@@" + cursor.getString(cursor.getColumnIndexOrThrow("option1"))
                    + "#@@" + cursor.getString(cursor.getColumnIndexOrThrow("option3")));
            // Pick, share and delete are each given the pick view, which carries this row's tag.
            pick.setOnClickListener(new RsaHistoryClickListener(this, pick));
            view.findViewById(R.id.rsa_key_info_share).setOnClickListener(new ShareClickListener(this, pick));
            view.findViewById(R.id.rsa_key_info_trash).setOnClickListener(new DeleteClickListener(this, pick));
        }
    }
}
