/*
 * Defines a message holding a timestamp, a string and a byte block, with a default instance
 * registered with MessageBase at class load. The dispatch method answers numeric request codes
 * with a layout, a new message, a builder or the default. Timestamp reads go through a presence
 * bit in bitField0.
 */
package app.core;

public final class TimedMessage extends MessageBase
        implements Dispatchable {
    private static final TimedMessage defaultInstance;

    private int bitField0;
    private long timestamp;
    private String totalWeight = "";
    private ByteBlock mixData = ByteBlock.EMPTY;

    static {
        TimedMessage instance = new TimedMessage();
        defaultInstance = instance;
        MessageBase.registerDefaultInstance(TimedMessage.class, instance);
    }

    public static TimedMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dispatch(MessageBase message, int method) {
        // Codes start at 1: code 1 gives the byte 1, code 3 the layout, code 4 a new message, code
        // 5 a builder, code 6 the default; all others return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] fields = {
                        "",
                        "",
                        "",
                        ""
                };
                return new MessageLayout(defaultInstance, "", fields);
            }
            case 3:
                return new TimedMessage();
            case 4:
                return new TimedMessageBuilder(0);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }

    /**
     * Returns the same shared default object as getDefaultInstance, not a separate copy.
     */
    public static TimedMessage getDefaultInstanceCopy() {
        return defaultInstance;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasTimestamp() {
        // Bit 0 records whether timestamp was set, so an explicit 0 differs from absent;
        // getTimestamp returns the field either way.
        return (bitField0 & 1) != 0;
    }
}
