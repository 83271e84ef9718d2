/*
 * Starts every signal source in the injected set except those disabled by a flag, times each one
 * and merges their results into one future. collectSignals opens a trace, reads the
 * comma-separated disabled ids, stamps lastRunTime, calls collect() on each remaining source with
 * a TimingListener on the background executor, then waits on all pending results and merges them
 * with SignalMerger on the injected executor.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SignalCollector {
    public final SignalListener listener;
    public final Context appContext;
    public final Executor executor;
    public long lastRunTime = 0L;
    public int failureCount = 0;
    public final TraceReporter logger;
    public final Set collectors;

    public final ResultFuture collectSignals(Object obj) {
        FlagKey key;
        ArrayList arr;
        Trace trace = Shared.startTrace(this.appContext, 8);
        trace.start();
        arr = new ArrayList(collectors.size());
        List tokens = new ArrayList();
        key = Flags.DISABLED_COLLECTORS;
        client.ConfigHolder configHolder = client.ConfigHolder.INSTANCE;
        // An empty flag value leaves tokens empty so no source is skipped; split does not trim, so
        // "3, 4" gives " 4", which does not match id 4.
        if (!((String) configHolder.values.get(key)).isEmpty()) {
            tokens = Arrays.asList(((String) configHolder.values.get(key)).split(","));
        }
        // getClass() throws NullPointerException if the shared clock is null, before any time is
        // read.
        runtime.Services.INSTANCE.clock.getClass();
        long startTime = SystemClock.elapsedRealtime();
        this.lastRunTime = startTime;
        Iterator iter = this.collectors.iterator();
        while (true) {
            if (iter.hasNext()) {
                SignalSource collector = (SignalSource) iter.next();
                // Collectors whose id is listed in the comma-separated flag value are skipped.
                if (tokens.contains(String.valueOf(collector.id()))) continue;
                runtime.Services.INSTANCE.clock.getClass();
                long collectStart = SystemClock.elapsedRealtime();
                concurrent.PendingResult future = collector.collect();
                TimingListener timingListener = new TimingListener(this, collectStart, collector);
                TaskExecutor background = TaskExecutors.BACKGROUND;
                future.addListener(timingListener, background);
                arr.add(future);
            } else break;
        }

        // whenAll covers only sources that were started; skipped ones never reach SignalMerger.
        ResultFuture result = FutureUtils.whenAll(arr).call(new SignalMerger(arr, 1, obj), this.executor);
        if (TraceConfig.enabled()) {
            TraceLogger.attach(result, this.logger, trace, false);
        }
        return result;
    }

    public SignalCollector(Context context, TaskExecutor executor, Set signals, TraceReporter logger, SignalListener listener) {
        this.appContext = context;
        this.executor = executor;
        this.collectors = signals;
        this.logger = logger;
        this.listener = listener;
    }
}
