// IDEA host stand-in: the scope of a module's dependency (order entry).
package com.intellij.openapi.roots;

public enum DependencyScope {
    COMPILE, TEST, RUNTIME, PROVIDED
}
