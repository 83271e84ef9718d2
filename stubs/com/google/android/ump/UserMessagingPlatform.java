// Stand-in for UMP's UserMessagingPlatform: hands out the consent information of the app.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {
    private final Context context;

    private UserMessagingPlatform(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UserMessagingPlatform get(Context context) {
        return new UserMessagingPlatform(context);
    }

    public ConsentInformation getConsentInformation() {
        return new ConsentInformation(context);
    }
}
