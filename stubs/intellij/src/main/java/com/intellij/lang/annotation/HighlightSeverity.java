// IDEA host stand-in: HighlightSeverity, the severity of an annotation.
package com.intellij.lang.annotation;

public class HighlightSeverity {
    public static final HighlightSeverity WARNING = new HighlightSeverity("WARNING");
    public static final HighlightSeverity ERROR = new HighlightSeverity("ERROR");

    private final String name;

    private HighlightSeverity(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
