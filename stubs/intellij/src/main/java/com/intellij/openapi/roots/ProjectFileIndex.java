// IDEA host stand-in: which module a file belongs to (the module with the innermost content root holding it).
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
    private final Project project;

    ProjectFileIndex(Project project) {
        this.project = project;
    }

    public Module getModuleForFile(VirtualFile file) {
        return ModuleUtil.findModuleForFile(file, project);
    }
}
