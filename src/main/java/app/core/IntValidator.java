/*
 * Returns true only for 0, 1, 2 or 3; the class holds no state, so the shared INSTANCE serves
 * every caller.
 */
package app.core;

public final class IntValidator implements IntVerifier {
    public static final IntValidator INSTANCE = new IntValidator();

    @Override
    public final boolean isValid(int enumValue) {
        return enumValue == 0 || enumValue == 1 || enumValue == 2 || enumValue == 3;
    }
}
