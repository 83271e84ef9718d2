// Stand-in for the Maps SDK's GoogleMapOptions: only named by MapViewDelegate, so it carries no options.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
}
