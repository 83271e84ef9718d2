// Stand-in for UMP's UserMessagingPlatform: hands out the one consent information object of the app.
package consent;

import android.content.Context;

public final class ConsentProvider {
    private static ConsentInfo info;
    private final Context context;

    private ConsentProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentProvider get(Context context) {
        return new ConsentProvider(context);
    }

    public ConsentInfo getConsentInfo() {
        synchronized (ConsentProvider.class) {
            if (info == null) {
                info = new ConsentInfo(context);
            }
            return info;
        }
    }
}
