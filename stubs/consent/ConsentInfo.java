// Stand-in for UMP's ConsentInformation: the request flag, the stored status and the requester.
package consent;

import android.content.Context;

public final class ConsentInfo {
    public final Object lock = new Object();
    public boolean requested;
    public final ConsentStore store;
    public final ConsentRequester requester;

    ConsentInfo(Context context) {
        this.store = new ConsentStore(context);
        this.requester = new ConsentRequester(store);
    }
}
