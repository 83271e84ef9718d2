// Stand-in for the Maps SDK's map-ready relay: an OnMapReadyStub holding the app's callback.
package maps;

import com.google.android.gms.maps.OnMapReadyCallback;

import maps.internal.OnMapReadyStub;

public final class MapReadyListener extends OnMapReadyStub {
    public final OnMapReadyCallback callback;

    public MapReadyListener(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
