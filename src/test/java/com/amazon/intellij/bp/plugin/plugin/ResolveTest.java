/*
 * Runs the HappyTrailsResolve action on the two-module standard workspace and checks what it
 * writes into the project: BP-prefixed project libraries with jar and source roots, and per-module
 * library and module entries with their scopes. Settings are loaded with Workspaces.configure
 * before each run, and the IDEADependenciesSelection value decides whether module entries are
 * written, skipped, or first described in a dialog. A second run after a Config change shows
 * entries are recomputed from the current Config, and missing settings produce console errors
 * instead of libraries.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.ProjectTestBase;
import com.amazon.intellij.bp.plugin.TestSupport;
import com.intellij.idea.PluginLoader;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.ui.DialogWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Brazil > Resolve, through the HappyTrailsResolve action on workspaces the tests write. */
public class ResolveTest extends ProjectTestBase {
    @Test
    public void resolveUpdatesLibrariesAndModuleDependenciesAutomatically() throws Exception {
        File ws = tmp.getRoot();
        Workspaces.standard(ws);
        project = PluginLoader.openProject(ws);
        // The includes carry a space after the comma, and both packages are still resolved, as B's
        // entries below show.
        Workspaces.configure(project, ws.getPath(), "A-1.0, B-1.0", IDEADependenciesSelection.AUTOMATICALLY_UPDATE);

        assertTrue(PluginLoader.runAction(project, "HappyTrailsResolve"));

        // Each package from the version set becomes one project library named BP: plus its name
        // and major version.
        assertEquals("[BP:JUnit-4.12, BP:JodaTime-2.1, BP:Log4j-1.2]", Workspaces.libraryNames(project));
        String log4j = new File(ws, "env/Log4j-1.2").getCanonicalPath();
        assertEquals("[jar://" + log4j + "/lib/Log4j-1.2.jar!/]", Workspaces.urls(project, "BP:Log4j-1.2", OrderRootType.CLASSES));
        assertEquals("[file://" + log4j + "/src]", Workspaces.urls(project, "BP:Log4j-1.2", OrderRootType.SOURCES));
        // A's test dependency on JUnit gets TEST scope. B's Config names only A and JodaTime, yet
        // B also gets Log4j through A, and A itself appears as a module entry rather than a
        // library.
        assertEquals("[BP:JUnit-4.12 TEST, BP:Log4j-1.2 COMPILE]", Workspaces.entries(project, "A"));
        assertEquals("[BP:JodaTime-2.1 COMPILE, BP:Log4j-1.2 COMPILE, module A COMPILE]", Workspaces.entries(project, "B"));

        // Rewriting B's Config to depend on A alone drops JodaTime from B on the next run, while
        // Log4j stays because it still arrives through A; A's entries are unchanged.
        Workspaces.config(ws, "src/", "B-1.0", "javalibrary", Workspaces.deps("dependencies", "1.0", "A = 1.0;"));
        assertTrue(PluginLoader.runAction(project, "HappyTrailsResolve"));

        assertEquals("[BP:Log4j-1.2 COMPILE, module A COMPILE]", Workspaces.entries(project, "B"));
        assertEquals("[BP:JUnit-4.12 TEST, BP:Log4j-1.2 COMPILE]", Workspaces.entries(project, "A"));
    }

    @Test
    public void anAdditionalSourceRootThatDoesNotExistIsLeftOut() throws Exception {
        File ws = tmp.getRoot();
        Workspaces.standard(ws);
        project = PluginLoader.openProject(ws);
        // The additional source mapping has the form name-major=path, and this path is never
        // created.
        Workspaces.configure(project, ws.getPath(), "A-1.0", IDEADependenciesSelection.AUTOMATICALLY_UPDATE)
                .getState().setAdditionalSources("Log4j-1.2=" + new File(ws, "missing").getPath());

        assertTrue(PluginLoader.runAction(project, "HappyTrailsResolve"));

        String log4j = new File(ws, "env/Log4j-1.2").getCanonicalPath();
        // Only the package's own src root remains, so the nonexistent extra root is skipped rather
        // than added as a URL.
        assertEquals("[file://" + log4j + "/src]", Workspaces.urls(project, "BP:Log4j-1.2", OrderRootType.SOURCES));
        assertEquals("[BP:JUnit-4.12 TEST, BP:Log4j-1.2 COMPILE]", Workspaces.entries(project, "A"));
    }

    @Test
    public void resolveWithoutWorkspaceRootOrPackageIncludesReportsAnErrorAndCachesNothing() throws Exception {
        final File ws = tmp.getRoot();
        Workspaces.standard(ws);
        project = PluginLoader.openProject(ws);

        // Both runs share one capture: the first has an empty workspace root, the second empty
        // includes, so each error must appear and nothing may be cached or added to the library
        // table.
        String out = TestSupport.captureOut(() -> {
            Workspaces.configure(project, "", "A-1.0", IDEADependenciesSelection.AUTOMATICALLY_UPDATE);
            PluginLoader.runAction(project, "HappyTrailsResolve");
            Workspaces.configure(project, ws.getPath(), "", IDEADependenciesSelection.AUTOMATICALLY_UPDATE);
            PluginLoader.runAction(project, "HappyTrailsResolve");
        });

        assertTrue(out, out.contains("Workspace root not specified. Go to BrazilPlugin Setting and specify it"));
        assertTrue(out, out.contains("Include packages not specified. Go to BrazilPlugin Setting and specify it"));
        assertFalse(out, out.contains("Cached Brazil Packages"));
        assertEquals("[]", Workspaces.libraryNames(project));
    }

    @Test
    public void doNothingAndAskFirstLeaveModulesAloneUnlessConfirmed() throws Exception {
        File ws = tmp.getRoot();
        Workspaces.standard(ws);
        project = PluginLoader.openProject(ws);
        final List<String> dialogs = new ArrayList<>();
        DialogWrapper.setTestHook(dialog -> {
            for (JLabel label : Workspaces.find(dialog.getContentPane(), JLabel.class)) {
                dialogs.add(label.getText());
            }
            return DialogWrapper.CANCEL_EXIT_CODE;
        });

        // With DO_NOTING the libraries are still created, but no module entries are written and no
        // dialog is shown.
        Workspaces.configure(project, ws.getPath(), "A-1.0,B-1.0", IDEADependenciesSelection.DO_NOTING);
        assertTrue(PluginLoader.runAction(project, "HappyTrailsResolve"));
        assertEquals("[]", dialogs.toString());
        assertEquals("[BP:JUnit-4.12, BP:JodaTime-2.1, BP:Log4j-1.2]", Workspaces.libraryNames(project));
        assertEquals("[]", Workspaces.entries(project, "B"));

        // REPORT_AND_ASK_IF_UPDATE describes the planned changes as HTML in a dialog; the hook
        // collects its label texts and cancels, so A and B stay without entries.
        Workspaces.configure(project, ws.getPath(), "A-1.0,B-1.0", IDEADependenciesSelection.REPORT_AND_ASK_IF_UPDATE);
        assertTrue(PluginLoader.runAction(project, "HappyTrailsResolve"));
        String message = String.join("\n", dialogs);
        // Changes are grouped per module as name (package), with separate lines for compile or
        // test scope and for libraries or modules. B's library line joins JodaTime-2.1 and
        // Log4j-1.2 with a comma and space, including the Log4j it gets through A.
        assertTrue(message, message.contains("<b>A (A-1.0):</b><br><ul><li><b>Add compile dependencies on libraries: </b>Log4j-1.2</li>"
                + "<li><b>Add test dependencies on libraries: </b>JUnit-4.12</li></ul>"));
        assertTrue(message, message.contains("<b>B (B-1.0):</b><br><ul><li><b>Add compile dependencies on modules: </b>A-1.0</li>"));
        assertTrue(message, message.contains("<li><b>Add compile dependencies on libraries: </b>JodaTime-2.1, Log4j-1.2</li>"));
        assertEquals("[]", Workspaces.entries(project, "A"));
        assertEquals("[]", Workspaces.entries(project, "B"));
    }
}
