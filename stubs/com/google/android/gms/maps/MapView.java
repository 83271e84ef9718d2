// Stand-in for the Google Maps view and renderer: a plain green map with markers as red dots; its in-process map
// delegate answers the calls that GoogleMapProxy/UiSettingsProxy/CameraUpdateFactoryProxy send, and a tap becomes a
// LatLng sent to the click listener (a linear mapping around the camera target).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import java.util.ArrayList;
import java.util.List;

import core.FactoryHolder;
import maps.MapReadyListener;
import maps.internal.CameraUpdateFactoryProxy;

/**
 * Extends View, not FrameLayout as the Maps SDK's MapView does, and takes no forwarded lifecycle
 * calls.
 */
public class MapView extends View {
    public LatLng target = new LatLng(0, 0);
    public float zoom = 2F;
    public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    public boolean myLocationEnabled;
    public boolean indoorEnabled;
    public boolean gesturesEnabled;
    private IBinder clickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A camera update as the factory wraps it; zoom NaN keeps the current zoom. */
    static final class CameraMove {
        final LatLng target;
        final float zoom;

        CameraMove(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    private final Binder uiSettings = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
            gesturesEnabled = data.readInt() != 0; // 1: setAllGesturesEnabled
            reply.writeNoException();
            return true;
        }
    };

    private final Binder mapDelegate = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            reply.writeNoException();
            switch (code) {
            case 4: // animateCamera
            case 5: // moveCamera
                CameraMove move = (CameraMove) ((ObjectWrapper) data.readStrongBinder()).wrapped;
                target = move.target;
                zoom = Float.isNaN(move.zoom) ? zoom : move.zoom;
                break;
            case 11: // addMarker: no marker object is handed back
                if (data.readInt() != 0) {
                    markers.add(MarkerOptions.CREATOR.createFromParcel(data));
                }
                reply.writeStrongBinder(null);
                break;
            case 14: // clear
                markers.clear();
                break;
            case 16: // setIndoorEnabled
                indoorEnabled = data.readInt() != 0;
                break;
            case 22: // setMyLocationEnabled
                myLocationEnabled = data.readInt() != 0;
                break;
            case 23: // getMyLocation: the device's last GPS fix, when the location layer is on
                Location location = !myLocationEnabled ? null : ((LocationManager) getContext()
                        .getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
                reply.writeInt(location == null ? 0 : 1);
                if (location != null) {
                    location.writeToParcel(reply, 0);
                }
                break;
            case 25: // getUiSettings
                reply.writeStrongBinder(uiSettings);
                break;
            case 28: // setOnMapClickListener
                clickListener = data.readStrongBinder();
                break;
            default:
                return false;
            }
            invalidate();
            return true;
        }
    };

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(170, 210, 160));
        paint.setColor(Color.RED);
        if (FactoryHolder.cameraUpdateFactory == null) {
            FactoryHolder.cameraUpdateFactory = new CameraUpdateFactoryProxy(cameraUpdateFactory());
        }
    }

    private static Binder cameraUpdateFactory() {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
                LatLng latlng = data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null;
                // 8: newLatLng keeps the zoom, 9: newLatLngZoom sends one.
                float newZoom = code == 9 ? data.readFloat() : Float.NaN;
                reply.writeNoException();
                reply.writeStrongBinder(new ObjectWrapper(new CameraMove(latlng, newZoom)));
                return true;
            }
        };
    }

    /**
     * The ready listener is transacted in-process before this returns, unlike the Maps SDK, which
     * answers later on the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapReadyCallback");
        data.writeStrongBinder(mapDelegate);
        call(new MapReadyListener(callback), data);
    }

    private static void call(IBinder binder, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * The scale is the SDK's world of 256·2^zoom units across 360 degrees (zoom 2: 360/1024, about
     * 0.35 degrees a pixel), but it is applied to latitude too, with no Mercator projection.
     */
    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every lift counts as a tap, even after a drag; touch never pans or zooms.
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapClickListener");
            data.writeInt(1);
            new LatLng(target.latitude - (event.getY() - getHeight() / 2F) * degreesPerPixel(),
                    target.longitude + (event.getX() - getWidth() / 2F) * degreesPerPixel()).writeToParcel(data, 0);
            call(clickListener, data);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Titles are never drawn or shown on tap.
        for (MarkerOptions marker : markers) {
            canvas.drawCircle(getWidth() / 2F + (float) ((marker.position.longitude - target.longitude) / degreesPerPixel()),
                    getHeight() / 2F - (float) ((marker.position.latitude - target.latitude) / degreesPerPixel()), 8, paint);
        }
    }
}
