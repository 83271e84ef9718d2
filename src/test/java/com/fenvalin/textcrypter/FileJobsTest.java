/*
 * Tests the File screen's zip jobs after reaching it as a user would, with the Crypt tab's mode
 * spinner set to File. Files are picked by answering the screen's for-result requests with file or
 * content Uris, then checked in the list and zipped with a password into Download/ZIPFile on
 * external storage. Decrypt mode picks that zip and lists what it extracts. Results are checked
 * with zip4j directly, through content Uris and through the share intent. The interstitial test
 * counts the screen's runs through the rounds setting.
 */
package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.widget.EditText;
import android.widget.ListView;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.ui.CryptoSettings;
import app.ui.LabeledValue;

@RunWith(RobolectricTestRunner.class)
public class FileJobsTest {
    private FileActivity activity;

    /** From the launcher: the Crypt tab's mode spinner at "File" starts the File screen. */
    @Before
    public void setUp() {
        Launcher.resetSettings();
        MainActivity main = Launcher.start();
        main.cryptFragment.modeSpinner.setSelection(2);
        Launcher.idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FileActivity.class.getName(), started.getComponent().getClassName());
        // Built from the very intent the main screen started; idling lets start-up work posted by
        // the screen finish.
        activity = Robolectric.buildActivity(FileActivity.class, started).setup().get();
        Launcher.idle();
    }

    private Uri file(String name, String text) throws Exception {
        // Files go in the app cache, and the Uri is a file Uri built from that path.
        File f = new File(activity.getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return Uri.fromFile(f);
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private void pick(int button, Uri uri) {
        activity.findViewById(button).performClick();
        // Answers the request the button just started with RESULT_OK and the Uri as data, as a
        // picker would.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private void type(int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private void clickAction() {
        activity.findViewById(R.id.file_btnAction).performClick();
    }

    /** A document provider as a picker hands out: one document named b.txt under an opaque id. */
    public static class DocProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets the
         * backing file before registering it.
         */
        static File doc;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "text/plain"; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Each query, whatever its Uri or projection, returns one row naming b.txt with the
            // backing file's length. The file on disk is doc42, so b.txt in the zip shows the name
            // came from this row.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name", "_size"});
            cursor.addRow(new Object[]{"b.txt", doc.length()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Serves the backing file's bytes for any Uri, read-only.
            return ParcelFileDescriptor.open(doc, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Writes are refused: insert gives null, and delete and update change 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Picks a.txt (a file Uri) and b.txt (a picker's content Uri), checks both, zips them; returns the zip. */
    private File zipTwoFiles(String password) throws Exception {
        DocProvider.doc = new File(file("doc42", "beta").getPath());
        // Registered under test.docs so that the content Uri below resolves to this provider.
        Robolectric.setupContentProvider(DocProvider.class, "test.docs");
        pick(R.id.file_btnAddFile, file("a.txt", "alpha"));
        pick(R.id.file_btnAddFile, Uri.parse("content://test.docs/document/42"));
        ListView list = activity.findViewById(R.id.file_listFiles);
        // Positions 0 and 1 are the two picked files in the order they were added; clicking both
        // checks them.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        type(R.id.file_txtPassword, password);
        clickAction();
        // The test asserts that exactly one zip is in this folder, taken to be the one just made.
        File[] zips = new File(Environment.getExternalStorageDirectory(), "Download/ZIPFile").listFiles();
        assertEquals(1, zips.length);
        return zips[0];
    }

    /** Picks the zip in decrypt mode and opens it with the password; returns the listed files. */
    private ListView unzip(File zip, String password) {
        activity.findViewById(R.id.file_rdoDecrypt).performClick();
        pick(R.id.file_btnPickZip, Uri.fromFile(zip));
        // In decrypt mode the password goes into the text field, not into the password field used
        // for zipping.
        type(R.id.file_txtText, password);
        clickAction();
        return activity.findViewById(R.id.file_listExtracted);
    }

    @Test
    public void zipOpensOnlyWithItsPassword() throws Exception {
        File zip = zipTwoFiles("pw1");
        File out = new File(activity.getCacheDir(), "out");
        // Opened with zip4j rather than the screen, so the archive itself is checked; b.txt must
        // appear under its display name.
        new ZipFile(zip, "pw1".toCharArray()).extractAll(out.getPath());
        assertEquals("alpha", read(new File(out, "a.txt")));
        assertEquals("beta", read(new File(out, "b.txt")));
        // A separate target folder keeps the failed extraction apart from the first one's files.
        assertThrows(ZipException.class, () -> new ZipFile(zip, "pw2".toCharArray()).extractAll(out.getPath() + "2"));
    }

    private String read(Uri uri) throws Exception {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void unzipExtractsTheSameContents() throws Exception {
        ListView extracted = unzip(zipTwoFiles("pw1"), "pw1");
        assertEquals(2, extracted.getCount());
        // Each extracted item's detail holds a Uri string, which is read back through the content
        // resolver.
        assertEquals("alpha", read(Uri.parse(((LabeledValue) extracted.getItemAtPosition(0)).detail)));
        assertEquals("beta", read(Uri.parse(((LabeledValue) extracted.getItemAtPosition(1)).detail)));
    }

    @Test
    public void wrongPasswordIsReported() throws Exception {
        ListView extracted = unzip(zipTwoFiles("pw1"), "nope");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // A wrong password lists nothing.
        assertEquals(0, extracted.getCount());
    }

    @Test
    public void sharingAFileSendsItsContentUri() throws Exception {
        ListView extracted = unzip(zipTwoFiles("pw1"), "pw1");
        extracted.performItemClick(null, 0, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri must use the content scheme under the app's provider authority, not point
        // at the file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.fenvalin.textcrypter.provider", uri.getAuthority());
        assertEquals("alpha", read(uri));
        // As startActivity does on a device: the stream becomes clip data, then a file:// Uri would throw.
        StrictMode.enableDeathOnFileUriExposure();
        try {
            chooser.migrateExtraStreamToClipData(activity);
            chooser.prepareToLeaveProcess(activity);
        } finally {
            // Restores a lax VM policy even if preparation throws, so the death penalty doesn't
            // carry into later tests.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    @Test
    public void actionRunsAfterInterstitialLoadedAtFourRounds() {
        activity.findViewById(R.id.file_rdoDecrypt).performClick();
        // A first start has rounds at 3. No zip picked: each run of the action reports an error toast.
        clickAction();
        Launcher.idle();
        // Once idle, the first run leaves an interstitial loaded, and its error toast still shows.
        assertNotNull(CryptoSettings.interstitialAd);
        assertEquals(1, ShadowToast.shownToastCount());
        clickAction();
        // The second run clears the loaded ad and sets rounds back to 0, yet still runs the
        // action, as the second toast shows.
        assertNull(CryptoSettings.interstitialAd);
        assertEquals(0, CryptoSettings.rounds);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
