// Stand-in for androidx.core.content.FileProvider: serves the app's files dir (root "files") and the external storage
// dir (root "external") as content Uris under one authority, as a paths resource naming those two roots would.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    private Context context;
    private String authority;

    public FileProvider() {
    }

    private FileProvider(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    /** The dir of a root named by a content Uri's first path segment. */
    private static File root(Context context, String name) {
        // Any other name gives external storage; the library rejects unknown roots.
        return name.equals("files") ? context.getFilesDir() : Environment.getExternalStorageDirectory();
    }

    /** The path strategy of the authority: maps files under the two roots to content Uris. */
    public static FileProvider getPathStrategy(Context context, String authority) {
        return new FileProvider(context, authority);
    }

    /** The content Uri of a file under one of the roots: its root's name, then its path under that root. */
    public Uri getUriForFile(File file) {
        try {
            String path = file.getCanonicalPath();
            for (String name : new String[]{"files", "external"}) {
                String rootPath = root(context, name).getCanonicalPath();
                if (path.startsWith(rootPath + "/")) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .encodedPath(Uri.encode("/" + name + path.substring(rootPath.length()), "/")).build();
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        int slash = path.indexOf('/');
        // Always read-only; the library honours the mode.
        return ParcelFileDescriptor.open(new File(root(getContext(), path.substring(0, slash)), path.substring(slash)),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Null; the library answers a MIME type from the file extension.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }
}
