/*
 * Message type with one shared default instance, registered with LiteMessage in the static block.
 * dispatch answers numbered requests with that instance, a new instance, a builder or message
 * info.
 */
package app.core;

public final class ConfigMessage2 extends LiteMessage implements Dispatchable {

    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private int zzd;
    private ByteBlock zze = ByteBlock.EMPTY;

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(LiteMessage proto, int op) {
        // op is shifted down by one: op 1 gives byte 1, op 3 message info, op 4 a new instance, op
        // 5 a builder, and op 6 falls through to DEFAULT_INSTANCE. Any other op, 2 included, gives
        // null.
        switch (op - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = {"", ""};
                return new MessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ConfigMessage2();
            }
            case 4: {
                return new MessageBuilder(3, 0);
            }
            default: {
                return null;
            }
            case 5:
        }

        return DEFAULT_INSTANCE;
    }

    static {
        // Assigned before registration so registerDefaultInstance receives a non-null instance.
        DEFAULT_INSTANCE = new ConfigMessage2();
        LiteMessage.registerDefaultInstance(ConfigMessage2.class, DEFAULT_INSTANCE);
    }
}
