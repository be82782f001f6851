// IDEA host stand-in: a component created once per open project (registered under <project-components>).
package com.intellij.openapi.components;

public interface ProjectComponent extends BaseComponent {
    void projectOpened();

    void projectClosed();
}
