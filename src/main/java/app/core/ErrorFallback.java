/*
 * Function that logs its Exception input and always returns FallbackResult(0, null); a
 * non-Exception input fails the cast.
 */
package app.core;

public final class ErrorFallback implements Function {
    public static final ErrorFallback INSTANCE = new ErrorFallback();

    @Override
    public final Object apply(Object input) {
        Exception e = ((Exception) input);
        ErrorLog.error("", e);
        return new FallbackResult(0, null);
    }
}
