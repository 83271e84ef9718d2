// Stand-in for the Maps SDK's map-click relay: an OnMapClickStub holding the app's click handler.
package maps;

import maps.internal.OnMapClickStub;

public final class MapClickListenerWrapper extends OnMapClickStub {
    public final Object listener;

    public MapClickListenerWrapper(Object listener) {
        this.listener = listener;
    }
}
