/*
 * Routes lifecycle callbacks to four collaborators. A start makes the dispatcher dispatch and each
 * payload goes to the dispatcher's deliver. A failure sets the service status to 4 and a stop
 * stops the service. Ready notifies the tracker. Closing navigates to the default target and
 * finishing tells the navigator to finish. Loaded, opened, error and reset callbacks do nothing.
 */
package app.core;

import wrapper.Handle;

public final class EventHandler extends CallbackStub {
    public final ServiceListener service;
    public final Tracker tracker;
    public final Navigator navigator;
    public final Dispatcher dispatcher;

    @Override public void onClosed(Handle event) { navigator.navigate(NavTargets.DEFAULT_TARGET); }

    /**
     * Collaborators are stored as given and used only when their event arrives.
     */
    public EventHandler(ServiceListener service, Tracker tracker, Navigator navigator, Dispatcher dispatcher) {
        this.service = service;
        this.tracker = tracker;
        this.navigator = navigator;
        this.dispatcher = dispatcher;
    }

    @Override public void onStarted(Handle event) { dispatcher.dispatch(); }
    @Override public void onFailed(Handle event) { service.setStatus(4); }
    @Override public void onLoaded(Handle event) {}
    @Override public void onStopped(Handle event) { service.stop(); }
    @Override public void onOpened(Handle event) {}
    @Override public void onFinished() { navigator.finish(); }
    @Override public void onError(Handle event, int value) {}
    @Override public void onReset() {}
    @Override public void onPayload(Handle event, Payload message) { dispatcher.deliver(message); }
    @Override public void onReady(Handle event) { tracker.onReady(); }
}
