// Stand-in for the Maps SDK's camera update factory holder, set when the map view is created.
package core;

import maps.internal.CameraUpdateFactoryDelegate;

public final class FactoryHolder {
    public static CameraUpdateFactoryDelegate cameraUpdateFactory;
}
