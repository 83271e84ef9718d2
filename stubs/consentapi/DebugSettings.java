// Stand-in for UMP's ConsentDebugSettings and its Builder.
package consentapi;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class DebugSettings {
    public final List<String> testDeviceIds;

    DebugSettings(Builder builder) {
        this.testDeviceIds = builder.testDeviceIds;
    }

    public static final class Builder {
        public final List<String> testDeviceIds = new ArrayList<>();

        public Builder(Activity activity) {
        }

        public DebugSettings build() {
            return new DebugSettings(this);
        }
    }
}
