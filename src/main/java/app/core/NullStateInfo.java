/*
 * A StateInfo whose every method throws a NullPointerException through throw null, so no caller
 * can obtain a value, code or flag from it.
 */
package app.core;

public final class NullStateInfo implements StateInfo {
    public NullStateInfo() {
    }

    @Override
    public final StateValue getValue() {
        throw null;
    }

    @Override
    public final int getCode() {
        throw null;
    }

    @Override
    public final boolean isFlagged() {
        throw null;
    }
}
