/*
 * Answers numbered requests in dispatch with a byte, a v72 over the default instance, a fresh
 * instance, an eb or the default instance; the static block builds that default instance and
 * registers it with g62.o.
 */
package app.core;

public final class NameMessage extends g62 implements Dispatchable {

    private int bitField0;
    private String name = "";
    /**
     * tags starts as f52.h in every new instance.
     */
    private f52 tags = f52.h;

    @Override
    public final Object dispatch(g62 traits, int expectedLine) {
        // expectedLine 1 reaches case 0 and 6 reaches case 5; expectedLine 2 and values outside 1
        // to 6 return null.
        switch (expectedLine - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return new v72(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NameMessage();
            case 4:
                return new eb(5, 0);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    private static final NameMessage DEFAULT_INSTANCE;

    public static NameMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    static {
        NameMessage traits = new NameMessage();
        DEFAULT_INSTANCE = traits;
        g62.o(NameMessage.class, traits);
    }
}
