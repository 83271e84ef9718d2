package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import maps.MapReadyListener;
import wrapper.ObjectWrapper;
import wrapper.WrappedContext;

/**
 * Mirrors the hosting component's lifecycle; each lifecycle event should be forwarded to the
 * remote view in the same order.
 */
public interface MapViewDelegate extends IInterface
{
    void getMapAsync(MapReadyListener listener) throws RemoteException;
    /**
     * Called before onCreate so the remote side has its context and options.
     */
    void initialize(WrappedContext fragmentWrapper, GoogleMapOptions options, Bundle bundle)
        throws RemoteException;
    void onCreate(Bundle bundle) throws RemoteException;
    /**
     * Returns the remote view wrapped, built from the wrapped inflater and parent.
     */
    ObjectWrapper onCreateView(WrappedContext inflaterWrapper, WrappedContext parentWrapper,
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
