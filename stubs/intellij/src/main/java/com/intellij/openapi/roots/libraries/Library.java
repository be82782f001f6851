// IDEA host stand-in: a project library: a name and root urls per OrderRootType (jar:///x.jar!/, file:///dir).
// Roots change through getModifiableModel() and are kept by its commit(); dispose() drops the model.
package com.intellij.openapi.roots.libraries;

import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Library {
    private final String name;
    private Map<OrderRootType, List<String>> roots = new LinkedHashMap<OrderRootType, List<String>>();

    Library(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized String[] getUrls(OrderRootType type) {
        List<String> urls = roots.get(type);
        return urls == null ? new String[0] : urls.toArray(new String[urls.size()]);
    }

    public ModifiableModel getModifiableModel() {
        return new ModifiableModel(this);
    }

    private synchronized Map<OrderRootType, List<String>> copyRoots() {
        Map<OrderRootType, List<String>> copy = new LinkedHashMap<OrderRootType, List<String>>();
        for (Map.Entry<OrderRootType, List<String>> entry : roots.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<String>(entry.getValue()));
        }
        return copy;
    }

    @Override
    public String toString() {
        return "Library: " + name;
    }

    public static class ModifiableModel {
        private final Library library;
        private final Map<OrderRootType, List<String>> roots;

        ModifiableModel(Library library) {
            this.library = library;
            this.roots = library.copyRoots();
        }

        public String[] getUrls(OrderRootType type) {
            List<String> urls = roots.get(type);
            return urls == null ? new String[0] : urls.toArray(new String[urls.size()]);
        }

        public void addRoot(VirtualFile file, OrderRootType type) {
            addRoot(file.getUrl(), type);
        }

        public void addRoot(String url, OrderRootType type) {
            List<String> urls = roots.get(type);
            if (urls == null) {
                urls = new ArrayList<String>();
                roots.put(type, urls);
            }
            urls.add(url);
        }

        public boolean removeRoot(String url, OrderRootType type) {
            List<String> urls = roots.get(type);
            return urls != null && urls.remove(url);
        }

        /**
         * No write-action check here; IntelliJ requires a write action for this commit.
         */
        public void commit() {
            synchronized (library) {
                library.roots = roots;
            }
        }

        /**
         * Empty here; IntelliJ disposes the editable model, which must not be used afterwards.
         */
        public void dispose() {
        }
    }
}
