package app.core;

public interface LongMapper {

    /**
     * Converts or processes a long value and returns the modified result.
     *
     * @param value the input long value
     * @return the processed long value
     */
    long convert(long value);
}
