// Stand-in for androidx.cursoradapter.widget.CursorAdapter under the name the history screens use: r0.a_2 with
// readable names for its two methods.
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

public abstract class CursorBaseAdapter extends r0.a_2 {
    public CursorBaseAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    public abstract View newView(Context context, ViewGroup parent);

    public abstract void bindView(View view, Cursor cursor);

    @Override
    public final void h(View view, Cursor cursor) {
        bindView(view, cursor);
    }

    @Override
    public final View q(Context context, ViewGroup parent) {
        return newView(context, parent);
    }
}
