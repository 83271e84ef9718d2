/*
 * Receives map-click callbacks from the remote maps module. For transaction code 1 it reads a
 * nullable LatLng and updates the activity's stored coordinates and location label. It then clears
 * the map, moves the camera to the clicked point using the shared camera-update factory, and adds
 * a marker titled with the coordinates. Each remote step rethrows a RemoteException as an
 * unchecked RuntimeRemoteException, and the reply is marked successful only after all steps
 * finish.
 */
package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.fenvalin.textcrypter.MapActivity;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import core.FactoryHolder;
import maps.MapClickListenerWrapper;
import remote.ParcelHelper;
import remote.RemoteStub;

public abstract class OnMapClickStub extends RemoteStub
{

    public OnMapClickStub()
    {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply)
    {
        switch(code)
        {
        default:
            // Unknown transaction codes return false, so they are reported as unhandled.
            return false;

        case 1:
            LatLng latlng = 
                    data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null;
            ParcelHelper.skipHeader(data);
            // Assumes every instance is a MapClickListenerWrapper whose listener is a
            // MapClickHandler; anything else throws ClassCastException.
            MapActivity.MapClickHandler handler = (MapActivity.MapClickHandler) ((MapClickListenerWrapper) this).listener;
            MarkerOptions markerOptions = new MarkerOptions();
            if (latlng == null)
            {
                // A missing position aborts before any activity field or map state is changed.
                throw new IllegalArgumentException("latlng cannot be null - a position is required.");
            }
            markerOptions.position = latlng;
            // For a click at latitude 51.5 and longitude -0.12, the title is "51.5 : -0.12".
            markerOptions.title = latlng.latitude + " : " + latlng.longitude;
            MapActivity activity = handler.activity;
            activity.latitude = latlng.latitude;
            activity.longitude = latlng.longitude;
            activity.locationText.setText(new StringBuilder("Location: ").append(activity.latitude).append(", ")
                    .append(activity.longitude).toString());
            try
            {
                // Clearing runs before the marker is added, so the map ends up showing only the
                // marker for the latest click.
                handler.map.delegate.clear();
            } catch (RemoteException e)
            {
                throw new RuntimeRemoteException(e);
            }
            ObjectWrapper cameraUpdate;
            try
            {
                CameraUpdateFactoryDelegate factory = FactoryHolder.cameraUpdateFactory;
                // FactoryHolder.cameraUpdateFactory must be set before any click arrives; if it is
                // null, checkNotNull throws with this message.
                Preconditions.checkNotNull(factory, "CameraUpdateFactory is not initialized");
                cameraUpdate = factory.newLatLng(latlng);
                Preconditions.checkNotNull(cameraUpdate);
            } catch (RemoteException e)
            {
                throw new RuntimeRemoteException(e);
            }
            try
            {
                handler.map.delegate.moveCamera(cameraUpdate);
            } catch (RemoteException e)
            {
                throw new RuntimeRemoteException(e);
            }
            try
            {
                handler.map.delegate.addMarker(markerOptions);
            } catch (RemoteException e)
            {
                throw new RuntimeRemoteException(e);
            }
            // Reached only when every remote call succeeded; any failure above throws instead.
            reply.writeNoException();
            break;
        }
        return true;
    }
	
}
