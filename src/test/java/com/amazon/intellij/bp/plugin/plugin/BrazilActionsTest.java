/*
 * Drives three of the plugin's menu actions through PluginLoader against projects opened from a
 * temporary workspace, then checks the resulting project model or console output. Each test builds
 * the workspace on disk with Workspaces, opens it as a project, prepares any state, runs an action
 * by its id, and reads libraries, order entries, compiler output URLs or captured output back as
 * strings. The dialog test hook answers in place of a user, so the dialog-driven action runs to
 * completion without a window.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.ProjectTestBase;
import com.amazon.intellij.bp.plugin.TestSupport;
import com.intellij.idea.PluginLoader;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.CompilerModuleExtension;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Computable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Brazil menu actions Remove All BP Libraries, Update Module Output Paths and Show Modules. */
public class BrazilActionsTest extends ProjectTestBase {
    @Test
    public void removeAllBPLibrariesDropsOnlyBPLibrariesAndTheirEntries() throws Exception {
        Workspaces.standard(tmp.getRoot());
        project = PluginLoader.openProject(tmp.getRoot());
        final Module a = Workspaces.module(project, "A");
        // Library table and module root changes are made inside a write action. The table is
        // committed before the module model adds entries for its libraries, so those entries point
        // to libraries already in the project table.
        ApplicationManager.getApplication().runWriteAction(new Computable<Void>() {
            @Override
            public Void compute() {
                LibraryTable.ModifiableModel table = LibraryTablesRegistrar.getInstance().getLibraryTable(project).getModifiableModel();
                // The BP: prefix marks the library the action is expected to remove; Other is the
                // control that must survive.
                Library log4j = table.createLibrary("BP:Log4j-1.2");
                Library other = table.createLibrary("Other");
                table.commit();
                ModifiableRootModel model = ModuleRootManager.getInstance(a).getModifiableModel();
                model.addLibraryEntry(log4j);
                model.addLibraryEntry(other);
                model.commit();
                return null;
            }
        });

        assertTrue(PluginLoader.runAction(project, "RemoveAllBPLibraries"));

        assertEquals("[Other]", Workspaces.libraryNames(project));
        // The removed library's entry disappears from module A as well, while Other's entry keeps
        // the default COMPILE scope it was added with.
        assertEquals("[Other COMPILE]", Workspaces.entries(project, "A"));
    }

    @Test
    public void updateModuleOutputPathsOffersTheDetectedFoldersAndSetsTheTickedOnes() throws Exception {
        File ws = tmp.getRoot();
        Workspaces.standard(ws);
        // Only A gets compiled class folders on disk, so the expected list below has A's two paths
        // ticked and B's two unticked and disabled.
        TestSupport.write(ws, "src/A/build/private/classes/com/a/A.class", "main class");
        TestSupport.write(ws, "src/A/build/private/test-classes/com/a/ATest.class", "test class");
        project = PluginLoader.openProject(ws);
        Workspaces.configure(project, ws.getPath(), "A-1.0,B-1.0", IDEADependenciesSelection.AUTOMATICALLY_UPDATE);
        final List<String> items = new ArrayList<>();
        // The hook records the dialog title, the module label texts and each check box's state in
        // layout order, then answers OK so the ticked paths are applied.
        DialogWrapper.setTestHook(dialog -> {
            items.add(dialog.getTitle());
            for (JLabel label : Workspaces.find(dialog.getContentPane(), JLabel.class)) {
                if (label.getText().startsWith("Module: ")) {
                    items.add(label.getText());
                }
            }
            for (JCheckBox box : Workspaces.find(dialog.getContentPane(), JCheckBox.class)) {
                items.add((box.isSelected() ? "ticked" : "unticked") + (box.isEnabled() ? "" : " disabled"));
            }
            return DialogWrapper.OK_EXIT_CODE;
        });

        assertTrue(PluginLoader.runAction(project, "UpdateModuleOutputPath"));

        assertEquals("[Update Module Output Paths, Module: A / Output path, Module: A / Test output path, "
                + "Module: B / Output path, Module: B / Test output path, ticked, ticked, unticked disabled, unticked disabled]",
                items.toString());
        ModifiableRootModel model = ModuleRootManager.getInstance(Workspaces.module(project, "A")).getModifiableModel();
        CompilerModuleExtension extension = (CompilerModuleExtension) model.getModuleExtension(CompilerModuleExtension.class);
        String build = "file://" + new File(ws, "src/A/build/private/").getPath();
        assertEquals(build + "/classes", extension.getCompilerOutputUrl());
        assertEquals(build + "/test-classes", extension.getCompilerOutputUrlForTests());
        // The model was opened only to read the extension, so both are disposed instead of
        // committed.
        extension.dispose();
        model.dispose();
    }

    @Test
    public void showModulesShowsItsMessage() throws Exception {
        project = PluginLoader.openProject(tmp.getRoot());

        // Standard output is captured around the run; the action still reports success while
        // printing the error text checked below.
        String out = TestSupport.captureOut(() -> assertTrue(PluginLoader.runAction(project, "ShowModules")));

        assertTrue(out, out.contains("[Error] showModules code was removed. Ups..."));
    }
}
