/*
 * A builder whose constructor overload picks the message type: no argument builds on
 * SettingsMessage, an int on ClientMessage and an Object on EventMessage, and the argument's value
 * is ignored.
 */
package app.core;

public final class ProtoBuilder extends CompactMessageBuilder implements Dispatchable {
    public ProtoBuilder() {
        super(SettingsMessage.getDefaultInstance());
    }

    public ProtoBuilder(int i) {
        super(ClientMessage.getDefaultInstance());
    }
    public ProtoBuilder(Object obj) {
        super(EventMessage.getDefaultInstance());
    }
}
