// Stand-in for UMP's ConsentRequestParameters and its Builder.
package com.google.android.ump;

public final class ConsentRequestParameters {
    public final ConsentDebugSettings debugSettings;

    public ConsentRequestParameters(Builder builder) {
        this.debugSettings = builder.debugSettings;
    }

    public static final class Builder {
        /**
         * UMP's Builder sets this with setConsentDebugSettings instead.
         */
        public ConsentDebugSettings debugSettings;
    }
}
