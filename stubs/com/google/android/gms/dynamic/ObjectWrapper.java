// Stand-in for Play services' ObjectWrapper: a local binder carrying an object (here a camera update) to the map.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public final class ObjectWrapper extends Binder implements IInterface {
    public final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    public IBinder asBinder() {
        return this;
    }
}
