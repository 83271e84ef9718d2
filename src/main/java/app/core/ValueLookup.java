/*
 * Resolves a string key to an object, and may throw a security exception.
 */
package app.core;

import java.security.GeneralSecurityException;

public interface ValueLookup {
    Object lookup(String key) throws GeneralSecurityException;
}
