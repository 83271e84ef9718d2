/*
 * Binder interface for driving a remote map. It covers camera moves and animations, clearing,
 * adding markers, UI settings, the current location, a map-click listener, and the indoor and
 * my-location switches.
 */
package maps.internal;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.MarkerOptions;
import maps.MapClickListenerWrapper;
import remote.MarkerDelegate;

public interface GoogleMapDelegate extends IInterface
{
    void animateCamera(ObjectWrapper cameraUpdate) throws RemoteException;
    void clear() throws RemoteException;
    MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;
    UiSettingsDelegate getUiSettings() throws RemoteException;
    Location getMyLocation() throws RemoteException;
    void moveCamera(ObjectWrapper cameraUpdate) throws RemoteException;
    /**
     * Takes no argument, because the proxy always sends 1 and so can only enable the feature.
     */
    void setIndoorEnabled() throws RemoteException;
    void setMyLocationEnabled() throws RemoteException;
    void setOnMapClickListener(MapClickListenerWrapper listener)
        throws RemoteException;
}
