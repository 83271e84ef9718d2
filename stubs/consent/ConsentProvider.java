// Stand-in for UMP's UserMessagingPlatform: hands out the consent information of the app.
package consent;

import android.content.Context;

public final class ConsentProvider {
    private final Context context;

    private ConsentProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ConsentProvider get(Context context) {
        return new ConsentProvider(context);
    }

    public ConsentInfo getConsentInfo() {
        return new ConsentInfo(context);
    }
}
