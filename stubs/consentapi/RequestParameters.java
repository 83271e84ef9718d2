// Stand-in for UMP's ConsentRequestParameters and its Builder.
package consentapi;

public final class RequestParameters {
    public final DebugSettings debugSettings;

    public RequestParameters(Builder builder) {
        this.debugSettings = builder.debugSettings;
    }

    public static final class Builder {
        public DebugSettings debugSettings;
    }
}
