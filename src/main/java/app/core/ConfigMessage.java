/*
 * Holds one shared default ConfigMessage, registered with MessageBase at class load, and answers
 * numbered dispatch requests with a constant byte, a MessageInfo built on the default, a new
 * instance, a builder or the default.
 */
package app.core;

public final class ConfigMessage extends MessageBase implements Dispatchable {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private int statusCode;
    private ConfigEntry primaryEntry;
    private ConfigEntry secondaryEntry;

    static {
        ConfigMessage pamsg = new ConfigMessage();
        DEFAULT_INSTANCE = pamsg;
        MessageBase.registerDefault(ConfigMessage.class, pamsg);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatchMethod(MessageBase other, int methodId) {
        Object obj = null;
        // The id is shifted down by one, so methodId 1 yields the byte 1, 4 a new instance and 6
        // the default; 2 or any unmatched id returns null.
        switch (methodId - 1) {
            case 0:
                obj = (byte) 1;
                break;
            case 2:
                Object[] infoArray = {"", "", StatusCodes.VERIFIER, "", ""};
                obj = new MessageInfo(ConfigMessage.DEFAULT_INSTANCE, "", infoArray);
                break;
            case 3:
                obj = new ConfigMessage();
                break;
            case 4:
                obj = new MessageBuilder(null);
                break;
            case 5:
                obj = ConfigMessage.DEFAULT_INSTANCE;
                break;
        }
        return obj;
    }
}
