// IDEA host stand-in: Computable, a computation returning a value (e.g. run as a write action).
package com.intellij.openapi.util;

public interface Computable<T> {
    T compute();
}
