// Stand-in for UMP's consent request service: no server is reached; requests run on the main thread's queue.
package com.google.android.ump;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ConsentRequester {
    public final ConsentStore store;
    public final Executor executor = new Handler(Looper.getMainLooper())::post;

    ConsentRequester(ConsentStore store) {
        this.store = store;
    }
}
