// IDEA host stand-in: the progress of a task; the host's indicator prints its texts to the console
// (the stand-in has no Cancel button, so it is never canceled).
package com.intellij.openapi.progress;

public interface ProgressIndicator {
    void setText(String text);

    void setText2(String text);

    void setIndeterminate(boolean indeterminate);

    boolean isCanceled();
}
