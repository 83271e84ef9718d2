// Stand-in for the Maps SDK's marker proxy: a marker binder handed back by addMarker.
package remote;

import android.os.IBinder;

public final class MarkerDelegateProxy extends RemoteProxy implements MarkerDelegate {
    public MarkerDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }
}
