/*
 * Answers numbered requests in dispatch with a byte, a v72 built from the default instance, a
 * fresh instance, a wa object or the default instance itself; the static block creates that
 * default instance and registers it with g62.o.
 */
package app.core;

public final class BatchMessage extends g62 implements Dispatchable {

    private int bitField0;
    private long deadlineMillis = -1L;
    /**
     * Each new instance, including the default one, starts with deadlineMillis at -1 and maxItems
     * at 1000.
     */
    private int maxItems = 1000;

    @Override
    public final Object dispatch(g62 traits, int expectedLine) {
        // Subtracting one maps expectedLine 1 to case 0 and 3 to case 2; expectedLine 2, and any
        // value outside 1 to 6, returns null.
        switch (expectedLine - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", jb.a};
                return new v72(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new BatchMessage();
            case 4:
                return new wa();
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    private static final BatchMessage DEFAULT_INSTANCE;

    public static BatchMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    static {
        BatchMessage traits = new BatchMessage();
        DEFAULT_INSTANCE = traits;
        g62.o(BatchMessage.class, traits);
    }
}
