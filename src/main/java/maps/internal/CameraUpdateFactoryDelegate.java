package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import wrapper.ObjectWrapper;

/**
 * Binder interface that builds camera updates, each returned wrapped.
 */
public interface CameraUpdateFactoryDelegate extends IInterface
{
    ObjectWrapper newLatLng(LatLng latlng) throws RemoteException;
    /**
     * The proxy's version sends a fixed zoom of 15.
     */
    ObjectWrapper newLatLngZoom(LatLng latlng) throws RemoteException;
}
