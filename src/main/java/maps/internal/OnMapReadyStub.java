/*
 * Receives the map-ready callback from the remote maps module. For transaction code 1 it reads the
 * map delegate binder and resolves it to a local object or a GoogleMapProxy. It then wraps that
 * delegate in a GoogleMap and passes it to the callback held by this MapReadyListener.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;
import maps.MapReadyListener;
import remote.ParcelHelper;
import remote.RemoteStub;

public abstract class OnMapReadyStub extends RemoteStub
{

    public OnMapReadyStub()
    {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
    {
        switch(code)
        {
        default:
            return false;

        case 1:
			IBinder binder =
                data.readStrongBinder();
			GoogleMapDelegate mapDelegate;
			if (binder == null)
			{
				mapDelegate = null;
			} else
			{
				// Uses the in-process object when there is one, and otherwise talks to the binder
				// through a proxy.
				IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
				if (local instanceof GoogleMapDelegate)
				{
					mapDelegate = (GoogleMapDelegate) local;
				} else
				{
					mapDelegate = new GoogleMapProxy(binder);
				}
			}
			ParcelHelper.skipHeader(data);
			// Assumes each instance is a MapReadyListener; another subclass would throw
			// ClassCastException here.
			MapReadyListener listener = (MapReadyListener) this;
			// A null binder still reaches the callback, as a GoogleMap wrapping a null delegate.
			listener.callback.onMapReady(new GoogleMap(mapDelegate));
			reply.writeNoException();
		break;
        }
        return true;
    }

}
