// IDEA host stand-in: a module of the project, read from its <name>.iml: content root = the iml's folder with
// `src` (sources) and `tst` (test sources), the facets named in the iml.
package com.intellij.openapi.module;

import com.intellij.facet.Facet;
import com.intellij.facet.FacetManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.SourceFolder;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.io.File;

public class Module {
    private final String name;
    private final Project project;
    private final File moduleFile;
    private final ModuleRootManager rootManager;
    private final FacetManager facetManager;

    public Module(Project project, File moduleFile, Facet... facets) {
        this.project = project;
        this.moduleFile = moduleFile.getAbsoluteFile().toPath().normalize().toFile();
        this.name = moduleFile.getName().replaceFirst("\\.iml$", "");
        String root = VirtualFileManager.constructUrl("file", this.moduleFile.getParent());
        this.rootManager = new ModuleRootManager(this, new ContentEntry(root,
                new SourceFolder(root + "/src", false), new SourceFolder(root + "/tst", true)));
        this.facetManager = new FacetManager(facets);
    }

    public String getName() {
        return name;
    }

    public Project getProject() {
        return project;
    }

    public VirtualFile getModuleFile() {
        return VirtualFileManager.getInstance().findFileByUrl(VirtualFileManager.constructUrl("file", moduleFile.getPath()));
    }

    public ModuleRootManager getRootManager() {
        return rootManager;
    }

    public FacetManager getFacetManager() {
        return facetManager;
    }

    @Override
    public String toString() {
        return "Module: '" + name + "'";
    }
}
