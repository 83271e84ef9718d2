/*
 * Job with constant priority 41 whose execute passes name through vt1.N, then vt1.P with wa1.a,
 * then vt1.M with Throwable.class and a wf0 holding this job.
 */
package app.core;

import java.util.concurrent.Executor;

public final class UrlFetchJob implements fa1 {
    public final String name;
    public final Executor executor;

    public UrlFetchJob(q30 executor, String name) {
        this.executor = executor;
        this.name = name;
    }

    @Override
    public final int getPriority() {
        return 41;
    }

    @Override
    public final j6.a_2 execute() {
        // The stored executor is given to both the vt1.P and the vt1.M call.
        return vt1.M(vt1.P(vt1.N(name), wa1.a, executor),
                Throwable.class, new wf0(1, this), executor);
    }
}
