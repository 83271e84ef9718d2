/*
 * A compact message with two int fields, a long and a byte block, whose single default instance is
 * registered when the class loads and answers schema requests through dispatch.
 */
package app.core;

public final class TimedPayloadMessage extends CompactMessage implements Dispatchable {
    // Field names are resolved reflectively through the message schema.
    private static final TimedPayloadMessage zzb = new TimedPayloadMessage();
    private int zzd;
    private int zze;
    private long zzf;
    private ByteBlock zzg = ByteBlock.EMPTY;

    static {
        CompactMessage.registerDefault(TimedPayloadMessage.class, zzb);
    }

    @Override
    public final Object dispatch(CompactMessage message, int methodId) {
        // methodId is shifted down by one: 1 returns the byte 1, 3 the layout info, 4 a new empty
        // message, 5 a builder and 6 the shared default, while 2 and any other id return null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageLayoutInfo(zzb, "", new Object[]{"", "", PayloadVerifiers.STATUS, "", ""});
            case 3:
                return new TimedPayloadMessage();
            case 4:
                return new GenericBuilder(4, null);
            case 5:
                return zzb;
        }
    }

    public static TimedPayloadMessage getDefaultInstance() {
        return zzb;
    }
}
