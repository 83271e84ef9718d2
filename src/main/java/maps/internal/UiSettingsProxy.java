/*
 * Client-side proxy that sends UI-setting calls to a remote binder, using transaction code 1 for
 * gestures.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import remote.RemoteProxy;

public final class UiSettingsProxy extends RemoteProxy
    implements UiSettingsDelegate
{

    public UiSettingsProxy(IBinder remote)
    {
        super(remote, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public void setAllGesturesEnabled() throws RemoteException
    {
        Parcel parcel = obtainParcel();
        // Writes 1 as the boolean true, so gestures can only be enabled through this call.
        parcel.writeInt(1);
        transact(parcel, 1);
    }
	
}
