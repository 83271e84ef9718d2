package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import maps.GoogleMap;
import maps.MapReadyListener;
import remote.ParcelHelper;
import remote.RemoteStub;

/**
 * Receives the map-ready callback and hands the caller a GoogleMap.
 */
public abstract class OnMapReadyStub extends RemoteStub
{

    public OnMapReadyStub()
    {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1)
    {
        switch(i)
        {
        default:
            return false;

        case 1: // '\001'
			IBinder binder =
                parcel.readStrongBinder();
			GoogleMapDelegate igooglemapdelegate;
			// A null binder still yields a GoogleMap with a null delegate.
			if (binder == null)
			{
				igooglemapdelegate = null;
			} else
			{
				// In the same process the local object is used directly; otherwise calls go
				// through a proxy.
				IInterface iinterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
				if (iinterface instanceof GoogleMapDelegate)
				{
					igooglemapdelegate = (GoogleMapDelegate) iinterface;
				} else
				{
					igooglemapdelegate = new GoogleMapProxy(binder);
				}
			}
			ParcelHelper.skipHeader(parcel);
			// Only works when this stub is a MapReadyListener.
			MapReadyListener listener = (MapReadyListener) this;
			GoogleMap googlemap = new GoogleMap(igooglemapdelegate);
			listener.callback.onMapReady(googlemap);
			parcel1.writeNoException();
		break;
        }
        return true;
    }

}
