// Stand-in for Google Mobile Ads' MobileAds: no ad service is reached; initialisation completes on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MobileAds {
    /** initialize(context, listener). */
    public static void a(Context context, s2.b_2 listener) {
        new Handler(Looper.getMainLooper()).post(listener::a);
    }
}
