// Stand-in for androidx.cursoradapter.widget.CursorAdapter, which the Maven build can't have: the framework's
// android.widget.CursorAdapter under androidx's name, without automatic requery.
package androidx.cursoradapter.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends android.widget.CursorAdapter {
    public CursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }
}
