// IDEA host stand-in: ElementPattern, a condition on an object (a completion position).
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

public interface ElementPattern<T> {
    boolean accepts(Object o, ProcessingContext context);
}
