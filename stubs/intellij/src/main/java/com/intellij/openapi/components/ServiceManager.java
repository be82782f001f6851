// IDEA host stand-in: project services registered in plugin.xml (<projectService>), created on first use.
package com.intellij.openapi.components;

import com.intellij.openapi.project.Project;

public class ServiceManager {
    private ServiceManager() {
    }

    public static <T> T getService(Project project, Class<T> serviceClass) {
        return project.getService(serviceClass);
    }
}
