/*
 * Defines a message type whose single default instance is created and registered with MessageBase
 * when the class loads. The dispatch method answers per-type requests by numeric code, returning a
 * layout, a new record, a builder or the shared default. Five private fields hold the record's
 * state.
 */
package app.core;

public final class ProtoRecord extends MessageBase
        implements Dispatchable {
    private static final ProtoRecord defaultInstance;

    private int bitField0;
    private int kind;
    private int hiddenSize;
    private long rawBytes;
    private long resolution;

    static {
        ProtoRecord instance = new ProtoRecord();
        defaultInstance = instance;
        MessageBase.registerDefaultInstance(ProtoRecord.class, instance);
    }

    public static ProtoRecord getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dispatch(MessageBase message, int method) {
        // Codes start at 1: code 1 returns the byte 1, code 3 the layout, code 4 a new record,
        // code 5 a builder and code 6 the default; code 2 and any other code return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] fields = {
                        "",
                        "",
                        IntValidator.INSTANCE,
                        "",
                        "",
                        ""
                };
                return new MessageLayout(defaultInstance, "", fields);
            }
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
