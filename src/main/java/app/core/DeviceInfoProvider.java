/*
 * Collects device information as a JSON object once, at construction, and serves it as a signal
 * source that reports schema version 46 and an already-completed fetch.
 */
package app.core;

import android.content.Context;

import org.json.JSONObject;

public final class DeviceInfoProvider implements SignalSource {
    public final JSONObject deviceInfo;

    public DeviceInfoProvider(Context context) {
        this.deviceInfo = DeviceJson.collect(context);
    }

    @Override
    public final int getSchemaVersion() {
        return 46;
    }

    @Override
    public final futures.FutureResult fetchDeviceInfo() {
        return FutureUtils.immediate(new SignalTask(1, this));
    }
}
