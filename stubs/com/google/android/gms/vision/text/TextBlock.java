// Stand-in for Mobile Vision's TextBlock: one block of recognised text, a component a line.
package com.google.android.gms.vision.text;

public final class TextBlock {

    /** The lines of the block; each line's text is its {@code value}. */
    public final Line[] components;

    public TextBlock(String[] lines) {
        components = new Line[lines.length];
        for (int i = 0; i < lines.length; i++) {
            components[i] = new Line(lines[i]);
        }
    }

    public static final class Line {
        public final String value;

        public Line(String value) {
            this.value = value;
        }
    }
}
