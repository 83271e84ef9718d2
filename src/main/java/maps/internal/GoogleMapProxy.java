/*
 * Client-side proxy for the remote map delegate. Each method writes its arguments into a parcel
 * obtained from RemoteProxy and transacts with a fixed method code. Methods with results read a
 * binder or a nullable Parcelable from the reply and recycle it before returning. Returned binders
 * are resolved to a local object when one exists in this process; otherwise they are wrapped in a
 * matching proxy.
 */
package maps.internal;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.MarkerOptions;
import maps.MapClickListenerWrapper;
import remote.MarkerDelegate;
import remote.MarkerDelegateProxy;
import remote.ParcelHelper;
import remote.RemoteProxy;

public final class GoogleMapProxy extends RemoteProxy implements GoogleMapDelegate {
	public GoogleMapProxy(IBinder remote) {
		super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
	}

	@Override
	public void animateCamera(ObjectWrapper cameraUpdate) throws RemoteException {
		Parcel parcel = obtainParcel();
		// The camera update is sent with writeBinder, unlike options and positions, which go
		// through writeParcelable.
		ParcelHelper.writeBinder(parcel, cameraUpdate);
		transact(parcel, 4);
	}

	@Override
	public void clear() throws RemoteException {
		transact(obtainParcel(), 14);
	}

	@Override
	public MarkerDelegate addMarker(MarkerOptions options) throws RemoteException {
		MarkerDelegate markerDelegate;
		Parcel parcel = obtainParcel();
		ParcelHelper.writeParcelable(parcel, options);
		Parcel reply = transactAndRead(parcel, 11);
		IBinder binder = reply.readStrongBinder();
		if (binder == null) {
			markerDelegate = null;
		} else {
			// queryLocalInterface returns the object itself when the binder lives in this process,
			// which avoids wrapping it in a second proxy.
			IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			if (local instanceof MarkerDelegate) {
				markerDelegate = (MarkerDelegate) local;
			} else {
				markerDelegate = new MarkerDelegateProxy(binder);
			}
		}
		// Recycled only after the binder has been read, since reading from a recycled parcel is
		// invalid.
		reply.recycle();
		return markerDelegate;
	}

	@Override
	public UiSettingsDelegate getUiSettings() throws RemoteException {
		Parcel reply = transactAndRead(obtainParcel(), 25);
		UiSettingsDelegate uiSettings;
		IBinder binder = reply.readStrongBinder();
		if (binder == null) {
			uiSettings = null;
		} else {
			IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
			if (local instanceof UiSettingsDelegate) {
				uiSettings = (UiSettingsDelegate) local;
			} else {
				uiSettings = new UiSettingsProxy(binder);
			}
		}
		reply.recycle();
		return uiSettings;
	}

	@Override
	public Location getMyLocation() throws RemoteException {
		Parcel reply = transactAndRead(obtainParcel(), 23);
		Location location;
		// A leading int flags whether a Location follows: 0 means null, and any other value means
		// the parcelled Location comes next.
		if (reply.readInt() != 0) {
			location = Location.CREATOR.createFromParcel(reply);
		} else {
			location = null;
		}
		reply.recycle();
		return location;
	}

	@Override
	public void moveCamera(ObjectWrapper cameraUpdate) throws RemoteException {
		Parcel parcel = obtainParcel();
		ParcelHelper.writeBinder(parcel, cameraUpdate);
		transact(parcel, 5);
	}

	@Override
	public void setIndoorEnabled() throws RemoteException {
		Parcel parcel = obtainParcel();
		// Writes 1 as the boolean true, so this call can only turn indoor maps on, never off.
		parcel.writeInt(1);
		transact(parcel, 16);
	}

	@Override
	public void setMyLocationEnabled() throws RemoteException {
		Parcel parcel = obtainParcel();
		// Same pattern as the indoor switch: a constant 1 under transaction code 22.
		parcel.writeInt(1);
		transact(parcel, 22);
	}

	@Override
	public void setOnMapClickListener(MapClickListenerWrapper listener) throws RemoteException {
		Parcel parcel = obtainParcel();
		ParcelHelper.writeBinder(parcel, listener);
		transact(parcel, 28);
	}
}
