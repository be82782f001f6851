// IDEA host stand-in: an editable copy of a module's order entries; commit() makes it the module's, dispose() drops it.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.Library;

import java.util.List;

/**
 * Any class but the compiler extension gives null here, even one IntelliJ registers for modules.
 */
public class ModifiableRootModel {
    private final ModuleRootManager rootManager;
    private final List<OrderEntry> orderEntries;

    ModifiableRootModel(ModuleRootManager rootManager, List<OrderEntry> orderEntries) {
        this.rootManager = rootManager;
        this.orderEntries = orderEntries;
    }

    public Module getModule() {
        return rootManager.getModule();
    }

    public OrderEntry[] getOrderEntries() {
        return orderEntries.toArray(new OrderEntry[orderEntries.size()]);
    }

    public void removeOrderEntry(OrderEntry entry) {
        orderEntries.remove(entry);
    }

    public LibraryOrderEntry addLibraryEntry(Library library) {
        LibraryOrderEntry entry = new LibraryOrderEntry(getModule(), library.getName());
        orderEntries.add(entry);
        return entry;
    }

    public ModuleOrderEntry addModuleOrderEntry(Module module) {
        ModuleOrderEntry entry = new ModuleOrderEntry(getModule(), module);
        orderEntries.add(entry);
        return entry;
    }

    public <T> T getModuleExtension(Class<T> extensionClass) {
        if (extensionClass == CompilerModuleExtension.class) {
            return extensionClass.cast(rootManager.getCompilerModuleExtension().getModifiableModel());
        }
        return null;
    }

    public void commit() {
        rootManager.setOrderEntries(orderEntries);
    }

    /**
     * Empty here; IntelliJ marks the model disposed.
     */
    public void dispose() {
    }
}
