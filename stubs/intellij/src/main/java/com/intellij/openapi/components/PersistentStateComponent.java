// IDEA host stand-in: a component whose state bean the host saves and loads again (see @State).
package com.intellij.openapi.components;

public interface PersistentStateComponent<T> {
    T getState();

    void loadState(T state);
}
