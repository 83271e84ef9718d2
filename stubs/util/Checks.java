// Stand-in for Play services' Preconditions: null checks.
package util;

public final class Checks {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void requireNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
