// IDEA host stand-in: gives a project's library table.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.project.Project;

/**
 * A static singleton here, not IDEA's application service.
 */
public class LibraryTablesRegistrar {
    private static final LibraryTablesRegistrar INSTANCE = new LibraryTablesRegistrar();

    public static LibraryTablesRegistrar getInstance() {
        return INSTANCE;
    }

    public LibraryTable getLibraryTable(Project project) {
        return project.getLibraryTable();
    }
}
