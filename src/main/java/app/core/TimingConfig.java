/*
 * A lightweight message holding a timeout and a minimum and maximum interval, whose single default
 * instance is created and registered with LiteMessage when the class loads; dynamicMethod answers
 * opcode requests with flags, metadata, instances or builders.
 */
package app.core;

public final class TimingConfig extends LiteMessage implements LiteMessageView {
    private static final TimingConfig DEFAULT_INSTANCE;

    static {
        TimingConfig timingConfig = new TimingConfig();
        DEFAULT_INSTANCE = timingConfig;
        LiteMessage.registerDefault(TimingConfig.class, timingConfig);
    }

    private int bits;

    /**
     * Starts at -1, while both intervals start at 1000.
     */
    private long timeoutMillis = -1L;

    private int minIntervalMillis = 1000;

    private int maxIntervalMillis = 1000;

    @Override
    public final Object dynamicMethod(LiteMessage other, int opCode) {
        // opCode is shifted down by one, so 1 returns byte 1, 2 returns null, 3 the message info,
        // 4 a new instance, 5 a builder, 6 the shared default, and anything else null.
        switch (opCode - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new LiteMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ValueVerifier.INSTANCE, "", ValueVerifier.INSTANCE});
            case 3:
                return new TimingConfig();
            case 4:
                return new TimingConfigBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static TimingConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
