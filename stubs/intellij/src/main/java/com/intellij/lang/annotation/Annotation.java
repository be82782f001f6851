// IDEA host stand-in: Annotation, a message with a severity on a range of a file.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.TextRange;

public class Annotation {
    private final TextRange range;
    private final HighlightSeverity severity;
    private final String message;

    public Annotation(TextRange range, HighlightSeverity severity, String message) {
        this.range = range;
        this.severity = severity;
        this.message = message;
    }

    @Override
    public String toString() {
        return severity + " " + range + " " + message;
    }
}
