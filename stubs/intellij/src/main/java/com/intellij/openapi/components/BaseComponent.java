// IDEA host stand-in: the life cycle every component shares.
package com.intellij.openapi.components;

import org.jetbrains.annotations.NotNull;

public interface BaseComponent {
    void initComponent();

    void disposeComponent();

    @NotNull
    String getComponentName();
}
