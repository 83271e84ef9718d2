/*
 * Looks up a StateInfo by class and reports whether a class has one.
 */
package app.core;

public interface ServiceLookup {
    StateInfo getService(Class<?> cls);

    boolean hasService(Class<?> cls);
}
