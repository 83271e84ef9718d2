package app.util;

/** String helpers shared by the UI listeners. */
public final class TextUtil {
    /** Joins two strings, for example ("a.txt", ",") gives "a.txt,". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
