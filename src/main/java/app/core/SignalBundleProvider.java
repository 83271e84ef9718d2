/*
 * A signal source that checks two flags in the shared settings registry to decide whether to tag
 * the request extras with a sequence number and whether to copy an extra bundle into a fresh
 * Bundle. It then wraps that Bundle and this provider in a BundleCallable and returns it as a
 * future with type 12. The clock handle is read from Services once, at construction, not on each
 * call.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import concurrent.SignalFuture;
import platform.Services;
import runtime.ClockHandle;
import settings.SettingsRegistry;

public final class SignalBundleProvider implements SignalSource {
    public static final Object lock = new Object();

    public final Context context;
    public final TaskScheduler scheduler;
    public final RequestExtras extras;
    public final String key;
    public final SignalHelper signalHelper;
    public final BundleSource bundleSource;
    public final RequestConfig config;
    public final String sequenceNumber;
    public final ClockHandle clock;

    public SignalBundleProvider(Context context, String sequenceNumber, String key, SignalHelper signalHelper, BundleSource bundleSource, RequestConfig config, RequestExtras extras, TaskScheduler scheduler) {
        this.context = context;
        this.key = key;
        this.sequenceNumber = sequenceNumber;
        this.signalHelper = signalHelper;
        this.bundleSource = bundleSource;
        this.config = config;
        this.clock = Services.INSTANCE.clockHolder.get();
        this.extras = extras;
        this.scheduler = scheduler;
    }

    @Override
    public final SignalFuture buildSignals() {
        Bundle bundle = new Bundle();
        SettingsRegistry settings = SettingsRegistry.INSTANCE;
        // Writing "seq_num" changes the shared extras map directly, before the future is built,
        // and each call puts the value again under the same key.
        if ((Boolean) settings.store.getValue(Flags.SEQUENCE_NUMBER)) {
            extras.values.put("seq_num", sequenceNumber);
        }
        if ((Boolean) settings.store.getValue(Flags.EXTRA_BUNDLE)) {
            // The config parameters are recorded before the bundle is copied; when this flag is
            // off the callable receives an empty Bundle.
            signalHelper.record(config.parameters);
            bundle.putAll(bundleSource.getBundle());
        }
        return FutureUtil.fromCallable(new BundleCallable(0, bundle, this));
    }

    @Override
    public final int getType() {
        return 12;
    }
}
