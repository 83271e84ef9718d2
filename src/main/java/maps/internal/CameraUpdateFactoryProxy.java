/*
 * Client-side proxy that marshals camera-update requests to a remote binder. Each call obtains a
 * request parcel, writes the LatLng as a Parcelable and transacts with a method code. The reply is
 * then converted into an ObjectWrapper by WrapperConverter.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import core.WrapperConverter;
import remote.ParcelHelper;
import remote.RemoteProxy;

public final class CameraUpdateFactoryProxy extends RemoteProxy
    implements CameraUpdateFactoryDelegate
{

    public CameraUpdateFactoryProxy(IBinder remote)
    {
        super(remote, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public ObjectWrapper newLatLng(LatLng latlng) throws RemoteException
    {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, latlng);
        // Transaction code 8 selects the position-only update on the remote side.
        return WrapperConverter.readWrapper(transactAndRead(parcel, 8));
    }

    @Override
    public ObjectWrapper newLatLngZoom(LatLng latlng) throws RemoteException
    {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, latlng);
        // The zoom is fixed at 15 and written after the position, under transaction code 9, so
        // callers cannot choose another level.
        parcel.writeFloat(15F);
        return WrapperConverter.readWrapper(transactAndRead(parcel, 9));
    }
	
}
