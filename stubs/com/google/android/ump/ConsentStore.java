// Stand-in for UMP's consent store: the shared preferences that hold the consent status.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentStore {
    public final SharedPreferences preferences;

    ConsentStore(Context context) {
        this.preferences = context.getSharedPreferences("consent_store", Context.MODE_PRIVATE);
    }
}
