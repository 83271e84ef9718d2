// Stand-in for Play services' reply reader: the ObjectWrapper binder in a reply, recycling the reply.
package core;

import android.os.Parcel;
import com.google.android.gms.dynamic.ObjectWrapper;


public final class WrapperConverter {
    public static ObjectWrapper readWrapper(Parcel reply) {
        ObjectWrapper wrapper = (ObjectWrapper) reply.readStrongBinder();
        reply.recycle();
        return wrapper;
    }
}
