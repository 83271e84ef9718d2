/*
 * Binder proxy for a remote ad manager creator: createAdManager writes its arguments in a fixed
 * order, sends transaction code 2, waits for the reply and returns the binder read from it.
 */
package app.ads;

import core.AdapterFactory;
import core.BaseProxy;
import core.ParcelHelper;

import android.os.IBinder;
import android.os.Parcel;

import wrapper.RemoteObjectWrapper;

public final class AdManagerCreatorProxy extends BaseProxy {
    public AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator", 0);
    }

    public final IBinder createAdManager(RemoteObjectWrapper contextWrapper, AdDimensions adDimensions, String str, AdapterFactory adapterFactory, int i) {
        Parcel data = obtainData();
        ParcelHelper.writeInterface(data, contextWrapper);
        ParcelHelper.writeParcelable(data, adDimensions);
        data.writeString(str);
        ParcelHelper.writeInterface(data, adapterFactory);
        // This fixed int sits between the adapter factory and the final int, and the receiving
        // side reads fields by position, so the write order must not change.
        data.writeInt(233702000);
        data.writeInt(i);
        Parcel reply = transactForReply(data, 2);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The reply is recycled only after the binder has been read from it.
        reply.recycle();
        return readStrongBinder;
    }
}
