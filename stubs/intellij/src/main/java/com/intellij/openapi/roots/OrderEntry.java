// IDEA host stand-in: one entry of a module's dependencies (a library or a module).
package com.intellij.openapi.roots;

public interface OrderEntry {
}
