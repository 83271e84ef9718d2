// Stand-in for an R8-outlined helper (core.FileNames): appends two parts to a builder and returns the text.
package core;

public final class FileNames {
    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
