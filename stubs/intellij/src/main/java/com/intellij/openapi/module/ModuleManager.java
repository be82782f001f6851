// IDEA host stand-in: the modules of a project.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class ModuleManager {
    private final List<Module> modules = new ArrayList<Module>();

    public static ModuleManager getInstance(Project project) {
        return project.getModuleManager();
    }

    public synchronized Module[] getModules() {
        return modules.toArray(new Module[modules.size()]);
    }

    /** Host side: adds a module read from an .iml. */
    public synchronized void addModule(Module module) {
        modules.add(module);
    }
}
