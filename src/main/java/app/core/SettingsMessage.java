/*
 * Answers numbered requests in dispatch with a byte, a v72 over the default instance, a fresh
 * instance, an ha or the default instance; the static block builds that default instance and
 * registers it with g62.o.
 */
package app.core;

public final class SettingsMessage extends g62 implements Dispatchable {

    private int bitField0;
    private int mode;
    private int count;
    private long timestamp;
    private boolean enabled;

    @Override
    public final Object dispatch(g62 traits, int expectedLine) {
        // expectedLine 3 becomes case 2, whose array also carries w92.a and v92.a; expectedLine 2
        // and values outside 1 to 6 return null.
        switch (expectedLine - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", w92.a, "", v92.a, "", ""};
                return new v72(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new ha(4, 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    private static final SettingsMessage DEFAULT_INSTANCE;

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    static {
        // The default instance is built before DEFAULT_INSTANCE is read, so getDefaultInstance
        // never returns an unset value after class loading.
        SettingsMessage traits = new SettingsMessage();
        DEFAULT_INSTANCE = traits;
        g62.o(SettingsMessage.class, traits);
    }
}
