/*
 * Pairs a string key with a byte array in final fields; the array is stored as passed, not copied.
 */
package app.core;

public final class KeyedBytes {
    public final String key;
    public final byte[] bytes;

    public KeyedBytes(String key, byte[] bytes) {
        this.key = key;
        this.bytes = bytes;
    }
}
