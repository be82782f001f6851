// IDEA host stand-in: the project's library table; libraries are created/removed through getModifiableModel()
// and the change is kept by its commit().
package com.intellij.openapi.roots.libraries;

import java.util.ArrayList;
import java.util.List;

public class LibraryTable {
    private List<Library> libraries = new ArrayList<Library>();

    public synchronized Library[] getLibraries() {
        return libraries.toArray(new Library[libraries.size()]);
    }

    public Library getLibraryByName(String name) {
        return find(getLibraries(), name);
    }

    public ModifiableModel getModifiableModel() {
        return new ModifiableModel(this);
    }

    private static Library find(Library[] libraries, String name) {
        for (Library library : libraries) {
            if (library.getName().equals(name)) {
                return library;
            }
        }
        return null;
    }

    public static class ModifiableModel {
        private final LibraryTable table;
        private final List<Library> libraries = new ArrayList<Library>();

        ModifiableModel(LibraryTable table) {
            this.table = table;
            for (Library library : table.getLibraries()) {
                libraries.add(library);
            }
        }

        public Library createLibrary(String name) {
            Library library = new Library(name);
            libraries.add(library);
            return library;
        }

        public void removeLibrary(Library library) {
            libraries.remove(library);
        }

        public Library getLibraryByName(String name) {
            return find(getLibraries(), name);
        }

        public Library[] getLibraries() {
            return libraries.toArray(new Library[libraries.size()]);
        }

        /**
         * No write-action check here; IntelliJ requires a write action for this commit.
         */
        public void commit() {
            synchronized (table) {
                table.libraries = new ArrayList<Library>(libraries);
            }
        }
    }
}
