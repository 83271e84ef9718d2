/*
 * A signal source that holds a context, a request config and settings, and builds signals by
 * giving the background executor a PendingTaskCallable that receives this provider; it reports
 * type 53.
 */
package app.core;

import android.content.Context;

import concurrent.SignalFuture;

public final class PendingTaskProvider implements SignalSource {
    public final Context context;
    public final SignalTaskRunner taskProvider;
    public final RequestConfig config;
    public final AppSettings settings;

    public PendingTaskProvider(Context context, BackgroundExecutor taskProvider, RequestConfig config, AppSettings settings) {
        this.context = context;
        this.taskProvider = taskProvider;
        this.config = config;
        this.settings = settings;
    }

    @Override
    public final SignalFuture buildSignals() {
        return taskProvider.submit(new PendingTaskCallable(this));
    }

    @Override
    public final int getType() {
        return 53;
    }
}
