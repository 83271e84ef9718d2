// Stand-in for the Maps SDK's GoogleMap: the app's handle on one map, holding its delegate.
package com.google.android.gms.maps;

import maps.internal.GoogleMapDelegate;

public final class GoogleMap {
    public final GoogleMapDelegate delegate;

    public GoogleMap(GoogleMapDelegate delegate) {
        this.delegate = delegate;
    }
}
