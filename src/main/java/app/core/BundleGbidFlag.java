/*
 * Writes the boolean given at construction into a Bundle under the "is_gbid" key; apply casts its
 * argument, so that argument must be a Bundle.
 */
package app.core;

import android.os.Bundle;

public final class BundleGbidFlag implements SignalConsumer {
    public final boolean isGbid;

    public BundleGbidFlag(boolean isGbid) {
        this.isGbid = isGbid;
    }

    @Override
    public final void apply(Object obj) {
        ((Bundle) obj).putBoolean("is_gbid", isGbid);
    }
}
