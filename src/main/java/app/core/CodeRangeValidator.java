/*
 * Accepts an int only when it lies between 0 and 3 inclusive, so negatives and anything larger
 * fail.
 */
package app.core;

public final class CodeRangeValidator implements IntVerifier {
    public static final CodeRangeValidator INSTANCE = new CodeRangeValidator();

    @Override
    public final boolean isValid(int enumValue) {
        return enumValue == 0 || enumValue == 1 || enumValue == 2 || enumValue == 3;
    }
}
