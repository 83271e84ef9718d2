// Stand-in for androidx.cursoradapter.widget.CursorAdapter under the name the history screen uses, over android.widget.CursorAdapter.
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

public abstract class CursorBaseAdapter extends CursorAdapter {
    public CursorBaseAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    public abstract View newView(Context context, ViewGroup parent);

    public abstract void bindView(View view, Cursor cursor);

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        bindView(view, cursor);
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return newView(context, parent);
    }
}
