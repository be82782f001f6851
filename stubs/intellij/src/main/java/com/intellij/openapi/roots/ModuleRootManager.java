// IDEA host stand-in: a module's roots: content entries, order entries (dependencies) and compiler output.
// Changes go through getModifiableModel() and are kept by its commit().
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

import java.util.ArrayList;
import java.util.List;

public class ModuleRootManager {
    private final Module module;
    private final ContentEntry[] contentEntries;
    private final CompilerModuleExtension compilerModuleExtension;
    /**
     * Starts empty; in IntelliJ a module's order entries always include its own source entry.
     */
    private List<OrderEntry> orderEntries = new ArrayList<OrderEntry>();

    public ModuleRootManager(Module module, ContentEntry... contentEntries) {
        this.module = module;
        this.contentEntries = contentEntries;
        this.compilerModuleExtension = new CompilerModuleExtension(module);
    }

    public static ModuleRootManager getInstance(Module module) {
        return module.getRootManager();
    }

    public Module getModule() {
        return module;
    }

    public ContentEntry[] getContentEntries() {
        return contentEntries.clone();
    }

    public synchronized OrderEntry[] getOrderEntries() {
        return orderEntries.toArray(new OrderEntry[orderEntries.size()]);
    }

    /** The modules this one depends on (its module order entries). */
    public Module[] getDependencies() {
        List<Module> result = new ArrayList<Module>();
        for (OrderEntry entry : getOrderEntries()) {
            if (entry instanceof ModuleOrderEntry) {
                result.add(((ModuleOrderEntry) entry).getModule());
            }
        }
        return result.toArray(new Module[result.size()]);
    }

    public ModifiableRootModel getModifiableModel() {
        return new ModifiableRootModel(this, copies(getOrderEntries()));
    }

    CompilerModuleExtension getCompilerModuleExtension() {
        return compilerModuleExtension;
    }

    synchronized void setOrderEntries(List<OrderEntry> entries) {
        orderEntries = copies(entries.toArray(new OrderEntry[entries.size()]));
    }

    private static List<OrderEntry> copies(OrderEntry[] entries) {
        List<OrderEntry> result = new ArrayList<OrderEntry>();
        for (OrderEntry entry : entries) {
            // Only library and module entries are handled here; IntelliJ root models also hold
            // source and SDK entries.
            result.add(entry instanceof LibraryOrderEntry ? ((LibraryOrderEntry) entry).copy() : ((ModuleOrderEntry) entry).copy());
        }
        return result;
    }
}
