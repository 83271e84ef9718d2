/*
 * Runs one of several deferred actions, chosen by an integer kind, and casts the stored target to
 * the type that action needs. Kinds 0 to 6 each act on a different target type: closing or pausing
 * a session, destroying a fragment, completing a future, running a worker, flushing a scheduler,
 * or posting a message. Every other kind clears stored app set ID preferences once they are stale,
 * including the 7 set by the ContextHolder constructor. Kind and target are final, so a task
 * performs the same action each time it runs.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import appset.ContextHolder;

public final class DeferredTask implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * The target must be of the type that run() casts to for this kind, or run() throws
     * ClassCastException.
     */
    public DeferredTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DeferredTask(final ContextHolder contextHolder) {
        this.kind = 7;
        this.target = contextHolder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final var owner = (Owner) target;
                final var sessionProvider = owner.sessionRef;
                if (sessionProvider != null) ((Session) sessionProvider).close();
                break;
            }
            case 1: {
                final var host = (Host) target;
                final var sessionRef = host.sessionRef;
                if (sessionRef != null) {
                    final var session = (Session) sessionRef;
                    session.dispatchEvent("pause");
                    session.releaseObservers();
                    session.active = false;
                }
                break;
            }
            case 2:
                ((Fragment) target).destroy();
                break;
            case 3: {
                final var future = (Future) target;
                // Holding the future's lock makes the done check and the set a single step for any
                // code that also locks it, so a result that is already set is not overwritten.
                synchronized (future) {
                    if (!future.result.isDone()) future.result.set(Boolean.TRUE);
                }
                break;
            }
            case 4: {
                ((Worker) target).doWork();
                break;
            }
            case 5: {
                ((Scheduler) target).flush();
                break;
            }
            case 6: {
                final var callback = (Callback) target;
                callback.handler.sendMessage(Message.obtain(6, null, null));
                break;
            }
            default: {
                /* Clears the app set ID once it has gone unused for 390 days. */
                final var ctx = ((ContextHolder) target).context;
                final var prefs = ctx.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
                final long lut = prefs.getLong("app_set_id_last_used_time", -1);
                // A missing timestamp reads as -1 and leaves nothing to clear. For example, a last
                // use at 1000 ms expires at 33696001000 ms.
                final long et = (lut != -1) ? lut + 33696000000L : -1L;
                if (et != -1 && System.currentTimeMillis() > et) {
                    final var prefs2 = ctx.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
                    final var editor = prefs2.edit();
                    final boolean cleared1 = editor.remove("app_set_id").commit();
                    if (!cleared1) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App " +
                                ctx.getPackageName());
                    }
                    // The timestamp is removed in its own commit, which is attempted even when
                    // clearing the ID failed.
                    final boolean cleared2 = ctx.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE)
                            .edit().remove("app_set_id_last_used_time").commit();
                    if (!cleared2) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App " +
                                ctx.getPackageName());
                    }
                }
            }
        }
    }
}
