// Stand-in for androidx.cursoradapter.widget.CursorAdapter (obfuscated as r0.a_2), over android.widget.CursorAdapter.
package r0;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class a_2 extends CursorAdapter {
    public a_2(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    /** bindView without the unused context. */
    public abstract void h(View view, Cursor cursor);

    /** newView without the unused cursor. */
    public abstract View q(Context context, ViewGroup parent);

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        h(view, cursor);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return q(context, parent);
    }
}
