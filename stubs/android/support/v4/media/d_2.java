// Stand-in for an R8-outlined helper (android.support.v4.media.d_2): a StringBuilder started with the given text.
package android.support.v4.media;

public final class d_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
