// Stand-in for Play services' Preconditions: null checks.
package com.google.android.gms.common.internal;

/**
 * Returns nothing here, unlike Play services, which returns the value.
 */
public final class Preconditions {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }
}
