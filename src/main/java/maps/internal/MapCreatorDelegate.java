/*
 * Binder entry point for the remote maps module. It hands out the bitmap-descriptor and
 * camera-update factories, creates map view delegates for a wrapped context, and accepts context,
 * version and renderer callbacks.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import remote.BitmapDescriptorFactoryDelegate;

public interface MapCreatorDelegate extends IInterface
{
    BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException;
    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;
    int getRendererType() throws RemoteException;
    void initWithVersion(IObjectWrapper wrappedContext, int version) throws RemoteException;
    /**
     * Returns a per-view delegate whose lifecycle methods the host view must forward.
     */
    MapViewDelegate newMapViewDelegate(IObjectWrapper wrappedContext)
        throws RemoteException;
    void onRendererReady(IObjectWrapper context) throws RemoteException;
    void setContext(IObjectWrapper wrappedContext) throws RemoteException;
}
