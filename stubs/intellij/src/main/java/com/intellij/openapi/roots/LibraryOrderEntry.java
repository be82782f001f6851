// IDEA host stand-in: a module's dependency on a project library, by the library's name (so it dangles,
// getLibrary() null, once the library is removed from the project's table).
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;

public class LibraryOrderEntry implements OrderEntry {
    private final Module owner;
    private final String libraryName;
    private DependencyScope scope = DependencyScope.COMPILE;

    public LibraryOrderEntry(Module owner, String libraryName) {
        this.owner = owner;
        this.libraryName = libraryName;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public Library getLibrary() {
        return LibraryTablesRegistrar.getInstance().getLibraryTable(owner.getProject()).getLibraryByName(libraryName);
    }

    public DependencyScope getScope() {
        return scope;
    }

    public void setScope(DependencyScope scope) {
        this.scope = scope;
    }

    LibraryOrderEntry copy() {
        LibraryOrderEntry copy = new LibraryOrderEntry(owner, libraryName);
        copy.scope = scope;
        return copy;
    }

    @Override
    public String toString() {
        return "library " + libraryName + " (" + scope + ")" + (getLibrary() == null ? " [missing]" : "");
    }
}
