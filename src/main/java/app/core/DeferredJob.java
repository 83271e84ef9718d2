/*
 * Job with constant priority 34 whose execute wraps this job in an n50 and returns what the
 * executor's g method gives for it.
 */
package app.core;

import android.content.Context;

public final class DeferredJob implements fa1 {
    public final p10 repository;
    public final du1 executor;
    public final Context context;

    public DeferredJob(p10 repository, q30 executor, Context context) {
        this.repository = repository;
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final int getPriority() {
        return 34;
    }

    @Override
    public final j6.a_2 execute() {
        // The n50 receives this, and with it the repository and context fields.
        n50 task = new n50(2, this);
        return executor.g(task);
    }
}
