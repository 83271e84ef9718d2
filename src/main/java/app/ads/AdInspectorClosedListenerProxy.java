/*
 * Binder proxy that forwards an inspector-closed notification to a remote listener:
 * onAdInspectorClosed writes the close info into a fresh data parcel and sends it as a one-way
 * transaction with code 1.
 */
package app.ads;

import core.BaseProxy;
import core.ParcelHelper;

import android.os.IBinder;
import android.os.Parcel;

public final class AdInspectorClosedListenerProxy extends BaseProxy implements AdInspectorClosedListener {
    public AdInspectorClosedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener", 0);
    }

    @Override
    public final void onAdInspectorClosed(InspectorCloseInfo closeInfo) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, closeInfo);
        transactOneway(data, 1);
    }
}
