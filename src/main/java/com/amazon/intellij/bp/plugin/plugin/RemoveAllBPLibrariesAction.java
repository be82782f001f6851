/*
 * Action that strips every BP:-prefixed library from the current project. It first removes each
 * module's dependency entries on such libraries, then the library definitions in the project
 * library table. Names are tested with IdeaUtils.isLibraryGeneratedByHT3, so libraries without the
 * prefix, and unnamed ones, stay in place. All changes happen inside one write action.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.util.Computable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoveAllBPLibrariesAction extends AnAction {

    private static final Log LOG = LogFactory.getLog(RemoveAllBPLibrariesAction.class);

    public void actionPerformed(final AnActionEvent e) {
        LOG.info("Enter actionPerformed");

        // The platform allows changes to root models and library tables only under a write action;
        // the Computable's return value is unused.
        ApplicationManager.getApplication().runWriteAction(new Computable<Void>() {
            @Override
            public Void compute() {
                removeAllLibraries(e);
                return null;
            }
        });
    }

    /**
     * Modules are cleaned before the library definitions are deleted, so no module is left holding
     * an entry for a library the second phase removes.
     */
    private void removeAllLibraries(final AnActionEvent e) {
        final Project project = PlatformDataKeys.PROJECT.getData(e.getDataContext());
        final Module[] modules = ModuleManager.getInstance(project).getModules();
        for (Module module : modules) {
            ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);
            ModifiableRootModel modifiableModel = moduleRootManager.getModifiableModel();
            // The entries array is taken once before any removal, so removing entries inside the
            // loop does not disturb the iteration.
            OrderEntry[] orderEntries = modifiableModel.getOrderEntries();
            for (OrderEntry orderEntry : orderEntries) {
                if (orderEntry instanceof LibraryOrderEntry) {
                    LibraryOrderEntry libraryOrderEntry = (LibraryOrderEntry) orderEntry;
                    String libraryName = libraryOrderEntry.getLibraryName();
                    if (IdeaUtils.isLibraryGeneratedByHT3(libraryName)) {
                        modifiableModel.removeOrderEntry(orderEntry);
                    }
                }
            }
            // Committed for every module even when nothing was removed, since each modifiable
            // model must be committed or disposed.
            modifiableModel.commit();
        }

        LibraryTable libraryTable = LibraryTablesRegistrar.getInstance().getLibraryTable(project);
        LibraryTable.ModifiableModel modifiableModel = libraryTable.getModifiableModel();
        Library[] libraries = modifiableModel.getLibraries();
        for (Library library : libraries) {
            String libraryName =  library.getName();
            // An unnamed library gives a null name, which isLibraryGeneratedByHT3 rejects, so it
            // is kept.
            if (IdeaUtils.isLibraryGeneratedByHT3(libraryName)) {
                modifiableModel.removeLibrary(library);
            }
        }
        // One commit applies all removals from the project table together.
        modifiableModel.commit();
        LOG.info("Exiting from actionPerformed");
    }
}
