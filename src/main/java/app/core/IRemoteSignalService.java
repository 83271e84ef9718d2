/*
 * Declares a Binder-style remote interface, extending IInterface, through which callers read
 * identifying strings and a timestamp, set or clear keys, register a wrapped listener and push
 * Bundles, optionally tagged with an app id and version.
 */
package app.core;

import android.os.Bundle;
import android.os.IInterface;

import wrapper.WrappedHandle;

public interface IRemoteSignalService extends IInterface {
    String getAppId();
    String getName();
    long getTimestamp();
    String getVersion();
    String getOrigin();
    String getInstanceId();
    void onSetKey(String key);
    void onClearKey(String key);
    void registerListener(WrappedHandle listener, String appId, String version);
    void sendBundle(Bundle bundle);
    void sendBundleWithIds(Bundle bundle, String appId, String version);
}
