// Stand-in for Mobile Vision's TextBlock (obfuscated as x4.a_2): one block of recognised text, a component a line.
package x4;

public final class a_2 {

    /** The lines of the block; each line's text is {@code k}. */
    public final Line[] a;

    public a_2(String[] lines) {
        a = new Line[lines.length];
        for (int i = 0; i < lines.length; i++) {
            a[i] = new Line(lines[i]);
        }
    }

    public static final class Line {
        public final String k;

        public Line(String k) {
            this.k = k;
        }
    }
}
