// Stand-in for UMP's ConsentDebugSettings and its Builder.
package com.google.android.ump;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ConsentDebugSettings {
    public final List<String> testDeviceIds;

    ConsentDebugSettings(Builder builder) {
        this.testDeviceIds = builder.testDeviceIds;
    }

    public static final class Builder {
        public final List<String> testDeviceIds = new ArrayList<>();

        /**
         * The activity is ignored; UMP's Builder takes a Context.
         */
        public Builder(Activity activity) {
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
