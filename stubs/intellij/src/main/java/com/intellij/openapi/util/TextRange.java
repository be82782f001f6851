// IDEA host stand-in: TextRange, a [start, end) range of offsets in a text.
package com.intellij.openapi.util;

/**
 * No equals here, so ranges compare by identity, unlike IDEA's TextRange, which compares start and
 * end.
 */
public class TextRange {
    private final int start;
    private final int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStartOffset() {
        return start;
    }

    @Override
    public String toString() {
        return "(" + start + "," + end + ")";
    }
}
