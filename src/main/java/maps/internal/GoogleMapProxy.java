package maps.internal;

import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import maps.MapClickListenerWrapper;
import model.MarkerOptions;
import remote.MarkerDelegate;
import remote.MarkerDelegateProxy;
import remote.ParcelHelper;
import remote.RemoteProxy;
import wrapper.ObjectWrapper;

/**
 * Sends map calls over the binder; each transaction code must match the remote interface's method
 * order.
 */
public final class GoogleMapProxy extends RemoteProxy implements GoogleMapDelegate {
	public GoogleMapProxy(IBinder ibinder) {
		super(ibinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
	}

	@Override
	public void animateCamera(ObjectWrapper objectwrapper) throws RemoteException {
		Parcel parcel = obtainParcel();
		ParcelHelper.writeBinder(parcel, objectwrapper);
		transact(parcel, 4);
	}

	@Override
	public void clear() throws RemoteException {
		// An empty parcel, since clear takes no arguments.
		transact(obtainParcel(), 14);
	}

	@Override
	public MarkerDelegate addMarker(MarkerOptions markeroptions) throws RemoteException {
		MarkerDelegate imarkerdelegate;
		Parcel parcel = obtainParcel();
		ParcelHelper.writeParcelable(parcel, markeroptions);
		// The reply parcel is recycled here after reading, so it must not be used afterwards.
		Parcel parcel1 = transactAndRead(parcel, 11);
		IBinder ibinder = parcel1.readStrongBinder();
		// A null binder is returned as a null delegate rather than an error.
		if (ibinder == null) {
			imarkerdelegate = null;
		} else {
			IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
			// A local object is used directly; a remote binder is wrapped in a proxy.
			if (iinterface instanceof MarkerDelegate) {
				imarkerdelegate = (MarkerDelegate) iinterface;
			} else {
				imarkerdelegate = new MarkerDelegateProxy(ibinder);
			}
		}
		parcel1.recycle();
		return imarkerdelegate;
	}

	@Override
	public UiSettingsDelegate getUiSettings() throws RemoteException {
		// Reading the reply can return null when no binder came back.
		Parcel parcel = transactAndRead(obtainParcel(), 25);
		UiSettingsDelegate iadelegate;
		IBinder ibinder = parcel.readStrongBinder();
		if (ibinder == null) {
			iadelegate = null;
		} else {
			IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
			if (iinterface instanceof UiSettingsDelegate) {
				iadelegate = (UiSettingsDelegate) iinterface;
			} else {
				iadelegate = new UiSettingsProxy(ibinder);
			}
		}
		parcel.recycle();
		return iadelegate;
	}

	@Override
	public Location getMyLocation() throws RemoteException {
		Parcel parcel = transactAndRead(obtainParcel(), 23);
		Location location;
		// A leading zero means the remote side has no location yet.
		if (parcel.readInt() != 0) {
			location = (Location) Location.CREATOR.createFromParcel(parcel);
		} else {
			location = null;
		}
		parcel.recycle();
		return location;
	}

	@Override
	public void moveCamera(ObjectWrapper objectwrapper) throws RemoteException {
		Parcel parcel = obtainParcel();
		ParcelHelper.writeBinder(parcel, objectwrapper);
		transact(parcel, 5);
	}

	@Override
	public void setIndoorEnabled() throws RemoteException {
		Parcel parcel = obtainParcel();
		// A fixed 1 means true, so this call can only enable the feature.
		parcel.writeInt(1);
		transact(parcel, 16);
	}

	@Override
	public void setMyLocationEnabled() throws RemoteException {
		Parcel parcel = obtainParcel();
		// A fixed 1 means true; there is no way to disable it here.
		parcel.writeInt(1);
		transact(parcel, 22);
	}

	@Override
	public void setOnMapClickListener(MapClickListenerWrapper clicklistener) throws RemoteException {
		Parcel parcel = obtainParcel();
		// The listener goes as a binder so the remote map can call back into OnMapClickStub.
		ParcelHelper.writeBinder(parcel, clicklistener);
		transact(parcel, 28);
	}
}
