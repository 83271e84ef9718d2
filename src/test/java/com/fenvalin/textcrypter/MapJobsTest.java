/*
 * Tests the barcode tab's GPS item end to end. With location permission it starts MapActivity for
 * a result, and the map centres on the device's last fix. A tap puts down one marker, and that
 * point becomes the result appended to the tab's text. Without the permission, the item only asks
 * for it, and the answer to that prompt decides whether the map opens or a denial toast appears.
 */
package com.fenvalin.textcrypter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import com.google.android.gms.maps.MapView;

import com.google.android.gms.maps.model.MarkerOptions;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import app.ui.BarcodeFragment;

@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    /**
     * These are the two location permissions the tests grant, deny and pass back together as the
     * prompt's answer.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void reset() {
        Launcher.resetSettings();
    }

    /** Barcode tab, add button, popup item "GPS location"; returns what the tab started, or null. */
    private static IntentForResult clickGps(MainActivity activity) {
        // Item 1 is the barcode tab; idling lets its fragment attach before its add button is
        // clicked.
        activity.getActionBar().setSelectedNavigationItem(1);
        Launcher.idle();
        activity.barcodeFragment.addButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric does not display the popup, so the item is handed straight to the listener
        // the tab set on it.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.qr_add_gps));
        // When permission is missing, what comes back is the permission prompt itself, recorded
        // with request code 200.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void tap(MapView map, float x, float y) {
        // A DOWN and then an UP at the same point make a single tap for the map's touch handling.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void gpsItemPicksTappedPointIntoBarcodeField() {
        // Granted before start, so the item opens the map at once instead of prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.0);
        fix.setLongitude(11.0);
        // The map reads this fix as the last known GPS location and centres its camera on it.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MainActivity main = Launcher.start();
        BarcodeFragment tab = main.barcodeFragment;
        IntentForResult started = clickGps(main);
        // Text set after the click still comes first, because the location is appended to the
        // field's content only when the result returns.
        tab.inputText.setText("Here: ");
        assertEquals(10, started.requestCode);
        assertEquals(MapActivity.class.getName(), started.intent.getComponent().getClassName());

        // Robolectric only records the start, so the recorded intent is replayed into a real
        // MapActivity.
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, started.intent).setup().get();
        Launcher.idle();
        MapView map = activity.findViewById(R.id.map_view);
        // The device fix centred the camera at zoom 15.
        assertEquals(48.0, map.target.latitude, 0);
        assertEquals(15F, map.zoom, 0);
        // These are two taps, 40 and 80 pixels east of centre. Only one marker remains afterwards,
        // so a second tap replaces the marker instead of adding one.
        tap(map, map.getWidth() / 2F + 40, map.getHeight() / 2F);
        tap(map, map.getWidth() / 2F + 80, map.getHeight() / 2F);

        assertEquals(1, map.markers.size());
        MarkerOptions marker = map.markers.get(0);
        assertEquals(48.0, marker.position.latitude, 0);
        // Both taps share the centre's y, so the latitude stays 48.0, while a point east of centre
        // has a longitude above 11.0.
        assertTrue(marker.position.longitude > 11.0);
        String location = "Location: 48.0, " + marker.position.longitude;
        assertEquals(location, activity.locationText.getText().toString());
        assertEquals(marker.position.latitude + " : " + marker.position.longitude, marker.title);
        // The camera moves to follow the chosen point.
        assertEquals(marker.position.longitude, map.target.longitude, 0);

        // The use button finishes MapActivity; its result code and intent are then delivered to
        // the main activity by hand.
        activity.findViewById(R.id.map_use).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        Launcher.idle();
        assertEquals("Here: " + location, tab.inputText.getText().toString());
    }

    @Test
    public void locationRefusedKeepsMapClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        MainActivity main = Launcher.start();
        // Request code 200 belongs to the permission prompt, not to the map.
        assertEquals(200, clickGps(main).requestCode); // only the permission prompt
        // -1 is PackageManager.PERMISSION_DENIED for each of the two permissions.
        main.barcodeFragment.onRequestPermissionsResult(200, LOCATION, new int[]{-1, -1});
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("Location permission denied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationGrantedAtThePromptOpensMap() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        MainActivity main = Launcher.start();
        assertEquals(200, clickGps(main).requestCode); // only the permission prompt
        // No toast appears yet, because the denial message waits for the prompt's answer.
        assertNull(ShadowToast.getLatestToast());
        // 0 is PERMISSION_GRANTED for both permissions; the tab then starts the map with the same
        // request code 10 as a direct grant does.
        main.barcodeFragment.onRequestPermissionsResult(200, LOCATION, new int[]{0, 0});
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        assertEquals(MapActivity.class.getName(), started.intent.getComponent().getClassName());
    }
}
