// Stand-in for UMP's ConsentInformation: the request flag, the stored status and the requester.
package com.google.android.ump;

import android.content.Context;

public final class ConsentInformation {
    public final Object lock = new Object();
    public boolean requested;
    public final ConsentStore store;
    public final ConsentRequester requester;

    ConsentInformation(Context context) {
        this.store = new ConsentStore(context);
        this.requester = new ConsentRequester(store);
    }
}
