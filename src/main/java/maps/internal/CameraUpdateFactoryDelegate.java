/*
 * Binder interface that builds camera updates from a LatLng, returning each remote result as an
 * ObjectWrapper.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;


public interface CameraUpdateFactoryDelegate extends IInterface
{
    ObjectWrapper newLatLng(LatLng latlng) throws RemoteException;
    /**
     * Takes no zoom argument, because the proxy sends a fixed zoom itself.
     */
    ObjectWrapper newLatLngZoom(LatLng latlng) throws RemoteException;
}
