/*
 * A signal source that hands a TaskCallable, built from this provider and the argument 3, to the
 * background executor and returns the resulting future; it reports type 45.
 */
package app.core;

import concurrent.SignalFuture;

public final class GeneratedTaskProvider implements SignalSource {
    public final SignalTaskRunner executor;

    public GeneratedTaskProvider(BackgroundExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final SignalFuture buildSignals() {
        return executor.submit(new TaskCallable(this, 3));
    }

    @Override
    public final int getType() {
        return 45;
    }
}
