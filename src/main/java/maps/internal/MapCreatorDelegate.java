package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import remote.BitmapDescriptorFactoryDelegate;
import wrapper.WrappedContext;

/**
 * Entry point of the remote maps service, handing out the factories and map views.
 */
public interface MapCreatorDelegate extends IInterface
{
    BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException;
    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;
    int getRendererType() throws RemoteException;
    /**
     * The version is sent to the remote side as given.
     */
    void initWithVersion(WrappedContext wrappedContext, int version) throws RemoteException;
    MapViewDelegate newMapViewDelegate(WrappedContext wrappedContext)
        throws RemoteException;
    void onRendererReady(WrappedContext context) throws RemoteException;
    void setContext(WrappedContext wrappedContext) throws RemoteException;
}
