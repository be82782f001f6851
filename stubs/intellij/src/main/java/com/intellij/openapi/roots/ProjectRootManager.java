// IDEA host stand-in: the project's roots; gives the ProjectFileIndex.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ProjectRootManager {
    private final ProjectFileIndex fileIndex;

    private ProjectRootManager(Project project) {
        this.fileIndex = new ProjectFileIndex(project);
    }

    public static ProjectRootManager getInstance(Project project) {
        // New per call here; IntelliJ returns one per project.
        return new ProjectRootManager(project);
    }

    public ProjectFileIndex getFileIndex() {
        return fileIndex;
    }
}
