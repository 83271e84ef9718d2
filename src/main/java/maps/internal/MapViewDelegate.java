/*
 * Binder interface for a remote map view. The host forwards its own lifecycle calls from create
 * through destroy, along with state saving and low-memory events. initialize passes the fragment
 * wrapper, options and bundle. onCreateView returns the remote view wrapped as an ObjectWrapper.
 * getMapAsync hands over a listener that later receives the map.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import maps.MapReadyListener;

public interface MapViewDelegate extends IInterface
{
    /**
     * The listener is a binder stub; the remote side calls back into it through OnMapReadyStub's
     * dispatch.
     */
    void getMapAsync(MapReadyListener listener) throws RemoteException;
    void initialize(IObjectWrapper fragmentWrapper, GoogleMapOptions options, Bundle bundle)
        throws RemoteException;
    void onCreate(Bundle bundle) throws RemoteException;
    ObjectWrapper onCreateView(IObjectWrapper inflaterWrapper, IObjectWrapper parentWrapper,
            Bundle bundle) throws RemoteException;
    void onDestroy() throws RemoteException;
    void onDetach() throws RemoteException;
    void onLowMemory() throws RemoteException;
    void onPause() throws RemoteException;
    void onResume() throws RemoteException;
    void onSaveInstanceState(Bundle bundle) throws RemoteException;
    void onStart() throws RemoteException;
    void onStop() throws RemoteException;
}
