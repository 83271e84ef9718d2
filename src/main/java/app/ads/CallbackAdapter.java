/*
 * A multi-role adapter whose behaviour is chosen by a mode fixed at construction. Two untyped
 * slots, source and value, are cast to whatever the invoked role needs. Depending on the method
 * called, it acts as a message-handler installer, a bundle event dispatcher, a remote failure
 * forwarder, a description holder, a map snapshot holder or a result callback. Callers must pair
 * each constructor with slot types that match the methods later invoked, or the casts throw
 * ClassCastException.
 */
package app.ads;

import core.AdLoadState;
import core.AdLog;
import core.AdSession;
import core.AdWebContainer;
import core.Attachment;
import core.Dispatchable;
import core.EventReceiver;
import core.FailureListener;
import core.LoadResult;
import core.MessageHandler;
import core.ResultCallback;
import core.TargetAction;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import errors.ErrorDetails;
import listeners.ErrorCallback;

public class CallbackAdapter implements ErrorCallback, Dispatchable, ResultCallback, TargetAction {
    /**
     * Only accept and toString branch on this; every other method ignores it.
     */
    public final int mode;
    public final Object source;
    /**
     * Not final because getMapSnapshot lazily replaces it with the cached copy.
     */
    public Object value;

    @Override
    public final void accept(Object obj) {
        // Mode 5 installs the handler held in value under the name held in source; every other
        // mode marks the load state in progress and reports source to the session's event sink.
        switch (this.mode) {
            case 5:
                ((AdWebContainer) obj).addMessageHandler((String) this.source, (MessageHandler) this.value);
                return;
            default:
                ((AdLoadState) obj).inProgress = true;
                ((AdSession) this.value).eventSink.report((String) this.source);
                return;
        }
    }

    /**
     * Mode 8 leaves value null and puts an empty HashMap in source, which is the state
     * getMapSnapshot expects on its first call.
     */
    public CallbackAdapter() {
        this.mode = 8;
        this.source = new HashMap();
    }

    public CallbackAdapter(String source2, Attachment value2) {
        this.mode = 1;
        this.source = source2;
        this.value = value2;
    }

    public CallbackAdapter(Object source2, Object value2, int i) {
        this.mode = i;
        this.source = source2;
        this.value = value2;
    }

    /**
     * The trailing int is ignored, and the slots are filled swapped relative to the three-argument
     * form: the first argument goes into value.
     */
    public CallbackAdapter(Object source2, Object value2, int mode2, int i) {
        this.mode = mode2;
        this.value = source2;
        this.source = value2;
    }

    public CallbackAdapter(Object obj, int mode2, Object value2) {
        this.mode = mode2;
        this.source = obj;
        this.value = value2;
    }

    /**
     * A RemoteException from getDescription is logged and leaves source null, so toString then
     * returns null.
     */
    public CallbackAdapter(DescriptionProvider provider) {
        this.mode = 0;
        this.value = provider;
        String str = null;
        try {
            str = provider.getDescription();
        } catch (RemoteException e2) {
            AdLog.logException("", e2);
        }
        this.source = str;
    }

    @Override
    public final void dispatch(EventReceiver receiver) {
        // Expects value to be a Bundle and source a String; both are passed to the receiver
        // together with the fixed tag.
        receiver.sendEvent((Bundle) this.value, "am", (String) this.source);
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return (String) this.source;
            default:
                return super.toString();
        }
    }

    @Override
    public final void onError(ErrorDetails error) {
        try {
            ((FailureListener) this.source).notifyFailed(error.toParcel());
        } catch (RemoteException e2) {
            AdLog.logException("", e2);
        }
    }

    // Lazily caches an unmodifiable copy of the source map.
    public final synchronized Map getMapSnapshot() {
        // After the first call value is non-null, so later changes to the source map never appear
        // in the snapshot; synchronized keeps two concurrent first calls from building two copies.
        if (((Map) this.value) == null) {
            Map map = (Map) this.source;
            this.value = Collections.unmodifiableMap(new HashMap(map));
        }
        return (Map) this.value;
    }

    @Override
    public final void onSuccess(Object obj) {
        LoadResult result = (LoadResult) obj;
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
