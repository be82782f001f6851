// IDEA host stand-in: the data keys the plugin reads from an action's DataContext.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class PlatformDataKeys {
    public static final DataKey<Project> PROJECT = DataKey.create("project");
}
