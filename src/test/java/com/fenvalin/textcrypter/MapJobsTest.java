package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.google.android.gms.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import model.MarkerOptions;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    private MapActivity openAtDeviceLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.0);
        fix.setLongitude(11.0);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(MapView map, float x, float y) {
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapShowsLocationMovesCameraAndMarksThePoint() {
        MapActivity activity = openAtDeviceLocation();
        MapView map = activity.findViewById(R.id.map_view);
        // The device fix centred the camera at zoom 15.
        assertEquals(48.0, map.target.latitude, 0);
        assertEquals(15F, map.zoom, 0);
        tap(map, map.getWidth() / 2F + 40, map.getHeight() / 2F);
        tap(map, map.getWidth() / 2F + 80, map.getHeight() / 2F);

        assertEquals(1, map.markers.size());
        MarkerOptions marker = map.markers.get(0);
        assertEquals(48.0, marker.position.latitude, 0);
        assertTrue(marker.position.longitude > 11.0);
        assertEquals("Location: 48.0, " + marker.position.longitude, activity.locationText.getText().toString());
        assertEquals(marker.position.latitude + " : " + marker.position.longitude, marker.title);
        assertEquals(marker.position.longitude, map.target.longitude, 0);
    }

    @Test
    public void useReturnsLocationTextAsResult() {
        MapActivity activity = openAtDeviceLocation();
        MapView map = activity.findViewById(R.id.map_view);
        tap(map, map.getWidth() / 2F, map.getHeight() / 2F);
        activity.findViewById(R.id.map_use).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Location: 48.0, 11.0", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }
}
