// IDEA host stand-in: a module's dependency on another module of the project.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

public class ModuleOrderEntry implements OrderEntry {
    private final Module owner;
    private final Module module;
    private DependencyScope scope = DependencyScope.COMPILE;

    public ModuleOrderEntry(Module owner, Module module) {
        this.owner = owner;
        this.module = module;
    }

    public Module getModule() {
        return module;
    }

    public DependencyScope getScope() {
        return scope;
    }

    public void setScope(DependencyScope scope) {
        this.scope = scope;
    }

    ModuleOrderEntry copy() {
        ModuleOrderEntry copy = new ModuleOrderEntry(owner, module);
        copy.scope = scope;
        return copy;
    }

    @Override
    public String toString() {
        return "module " + module.getName() + " (" + scope + ")";
    }
}
