/*
 * The MapView loads asynchronously. Once it is ready, onMapReady turns on the my-location layer,
 * indoor maps and all gestures, routes clicks through MapClickListenerWrapper to a
 * MapClickHandler, and centres the camera on the current fix if there is one. Map calls go through
 * map.delegate, whose remote failures are rethrown unchecked.
 */
package com.fenvalin.textcrypter;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import core.FactoryHolder;
import maps.MapClickListenerWrapper;

/**
 * Lets the user pick a point on the map; "use" returns its location text as the "result" extra.
 */
public class MapActivity extends Activity implements OnMapReadyCallback {
    public double latitude;
    public double longitude;
    public TextView locationText;

    /** Map click handler; its body runs inlined in maps.internal.OnMapClickStub. */
    public static final class MapClickHandler {
        public final MapActivity activity;
        public final GoogleMap map;

        public MapClickHandler(MapActivity activity, GoogleMap map) {
            this.activity = activity;
            this.map = map;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        this.locationText = (TextView) findViewById(R.id.map_location);
        // Returns whatever the location text shows at that moment, even if no point has been
        // picked yet.
        findViewById(R.id.map_use).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("result", locationText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((MapView) findViewById(R.id.map_view)).getMapAsync(this);
    }

    public void onMapReady(GoogleMap map) {
        try {
            // Each delegate call can throw RemoteException; the catch below rethrows it as the
            // unchecked RuntimeRemoteException, so onMapReady needs no throws clause.
            map.delegate.setMyLocationEnabled();
            map.delegate.setIndoorEnabled();
            map.delegate.getUiSettings().setAllGesturesEnabled();
            map.delegate.setOnMapClickListener(new MapClickListenerWrapper(new MapClickHandler(this, map)));
            Location location = map.delegate.getMyLocation();
            // Without a fix yet the camera stays where the map starts.
            if (location != null) {
                LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
                map.delegate.animateCamera(FactoryHolder.cameraUpdateFactory.newLatLngZoom(latlng));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
