/*
 * Tests the plugin's project settings: the Swing page built by HappyTrailsIdeaProjectComponent,
 * saving and loading the state across a project close and reopen,
 * BrazilOrderEnumeratorHandlerHelper.isApplicable, and the height of CustomFieldPanel. The page
 * test finds fields by the text reset() puts in them, presses their browse buttons, and lets a
 * dialog test hook answer the file chooser, the graph picker and the package picker. The static
 * helpers search the component tree with Workspaces.find and throw AssertionError when nothing
 * matches, so a changed layout fails the test at the lookup.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.ProjectTestBase;
import com.intellij.idea.PluginLoader;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "BrazilPath Resolver" settings page, its persistence across restarts, BrazilOrderEnumeratorHandlerHelper.isApplicable. */
public class SettingsTest extends ProjectTestBase {
    @Test
    public void settingsPageStoresLoadsAndChoosesWorkspacePackagesAndGraphs() throws Exception {
        final File ws = tmp.newFolder("ws");
        Workspaces.standard(ws);
        project = PluginLoader.openProject(ws);
        HappyTrailsIdeaProjectComponent component = Workspaces.configure(project, "/old/root", "A-1.0",
                IDEADependenciesSelection.AUTOMATICALLY_UPDATE);
        JComponent page = component.createComponent();
        // reset copies the stored state into the page; without it the fields would not show
        // /old/root and A-1.0 and the lookups below would fail.
        component.reset();
        JTextField root = field(page, "/old/root");
        JTextField includes = field(page, "A-1.0");
        // The compile graphs field shows run although configure never set it, so run is the
        // default value.
        JTextField graphs = field(page, "run");

        final List<String> seen = new ArrayList<>();
        // One hook serves all three browse buttons: a file chooser gets the workspace folder, the
        // graph dialog records its ticked boxes and ticks build, and any other dialog is treated
        // as the package picker, whose ticked set is recorded before and after each of its three
        // buttons.
        DialogWrapper.setTestHook(dialog -> {
            Container content = dialog.getContentPane();
            List<JFileChooser> choosers = Workspaces.find(content, JFileChooser.class);
            if (!choosers.isEmpty()) {
                choosers.get(0).setSelectedFile(ws);
            } else if (dialog instanceof SelectBrazilGraphDialogWrapper) {
                seen.add("graphs " + ticked(content));
                checkBox(content, "build").setSelected(true);
            } else {
                seen.add("packages " + ticked(content));
                for (String name : new String[]{"Select All", "Select None", "Smart Select All"}) {
                    button(content, name).doClick();
                    seen.add(name + " " + ticked(content));
                }
            }
            return DialogWrapper.OK_EXIT_CODE;
        });
        // Order matters: the includes text is changed to B-1.0 before its picker opens, so the
        // picker starts with only B-1.0 ticked.
        browseButton(root).doClick();
        browseButton(graphs).doClick();
        includes.setText("B-1.0");
        browseButton(includes).doClick();

        // Select All ticks both packages, Select None clears them, and Smart Select All ticks only
        // A-1.0; that last state is accepted with OK, so includes become A-1.0. The graph picker
        // adds build to run, giving build,run.
        assertEquals("[graphs [run], packages [B-1.0], Select All [A-1.0, B-1.0], Select None [], Smart Select All [A-1.0]]",
                seen.toString());
        assertEquals("build,run", graphs.getText());
        // Page edits stay out of the stored state until apply; isModified is true before apply and
        // false after.
        assertTrue(component.isModified());
        component.apply();
        assertEquals(ws.getPath(), component.getWorkspaceRoot());
        assertEquals("A-1.0", component.getPackageIncludes());
        assertEquals("build,run", component.getCompileDependencyGraphs());
        // The test graphs field was never touched and keeps its default testrun.
        assertEquals("testrun", component.getTestDependencyGraphs());
        assertEquals(IDEADependenciesSelection.AUTOMATICALLY_UPDATE, component.getIdeaDependenciesSelection());
        assertFalse(component.isModified());

        // Changing the state directly also makes the page differ from it, and reset copies the
        // state back into the includes field.
        component.getState().setPackageIncludes("B-1.0");
        assertTrue(component.isModified());
        component.reset();
        assertEquals("B-1.0", includes.getText());
        assertFalse(component.isModified());
        component.disposeUIResources();
    }

    @Test
    public void settingsAreSavedOnCloseAndLoadedOnOpen() throws Exception {
        File dir = tmp.getRoot();
        project = PluginLoader.openProject(dir);
        // getState returns the configuration the component holds, so these setters change what is
        // saved when the project closes.
        PluginConfiguration state = project.getComponent(HappyTrailsIdeaProjectComponent.class).getState();
        state.setWorkspaceRoot("/ws/bacon");
        state.setPackageIncludes("A-1.0,B-1.0");
        state.setIdeaDependenciesSelection(IDEADependenciesSelection.AUTOMATICALLY_UPDATE);
        state.setValidateDependencyGraphs(false);
        Map<String, String> mapping = new HashMap<>();
        mapping.put("A", "A-1.0");
        state.setModuleNameToPackageName(mapping);
        PluginLoader.closeProject(project);
        project = null;

        project = PluginLoader.openProject(dir);

        HappyTrailsIdeaProjectComponent loaded = project.getComponent(HappyTrailsIdeaProjectComponent.class);
        assertEquals("/ws/bacon", loaded.getWorkspaceRoot());
        assertEquals("A-1.0,B-1.0", loaded.getPackageIncludes());
        assertEquals(IDEADependenciesSelection.AUTOMATICALLY_UPDATE, loaded.getIdeaDependenciesSelection());
        assertFalse(loaded.isValidateDependencyGraphs());
        // The compile graphs were never set and load as the default run, while the flag and the
        // module-to-package map survive the round trip.
        assertEquals("run", loaded.getCompileDependencyGraphs());
        assertEquals("{A=A-1.0}", loaded.getState().getModuleNameToPackageName().toString());
    }

    @Test
    public void orderEnumeratorHandlerAppliesToAnExistingWorkspaceAndToResolvedModules() throws Exception {
        File ws = tmp.getRoot();
        Workspaces.standard(ws);
        project = PluginLoader.openProject(ws);
        HappyTrailsIdeaProjectComponent component = Workspaces.configure(project, ws.getPath(), "A-1.0",
                IDEADependenciesSelection.AUTOMATICALLY_UPDATE);
        // Only module A is mapped to a package, so A is applicable and B, with no mapping, is not.
        component.getState().getModuleNameToPackageName().put("A", "A-1.0");

        assertTrue(BrazilOrderEnumeratorHandlerHelper.isApplicable(project));
        assertTrue(BrazilOrderEnumeratorHandlerHelper.isApplicable(Workspaces.module(project, "A")));
        assertFalse(BrazilOrderEnumeratorHandlerHelper.isApplicable(Workspaces.module(project, "B")));
        // A workspace root that does not exist, or one that is the packageInfo file rather than a
        // folder, makes the project not applicable.
        component.getState().setWorkspaceRoot(new File(ws, "missing").getPath());
        assertFalse(BrazilOrderEnumeratorHandlerHelper.isApplicable(project));
        component.getState().setWorkspaceRoot(new File(ws, "packageInfo").getPath());
        assertFalse(BrazilOrderEnumeratorHandlerHelper.isApplicable(project));
    }

    @Test
    public void browseFieldPanelKeepsTheHeightOfItsField() {
        // The panel holding the field and its browse button must be exactly as tall as a bare text
        // field.
        CustomFieldPanel panel = new CustomFieldPanel();
        assertEquals(new JTextField().getPreferredSize().height, panel.getPreferredSize().height);
    }

    /**
     * Returns the first text field, in layout order, whose text equals the given text; page fields
     * are told apart only by their contents after reset.
     */
    private static JTextField field(Container page, String text) {
        for (JTextField field : Workspaces.find(page, JTextField.class)) {
            if (text.equals(field.getText())) {
                return field;
            }
        }
        throw new AssertionError("no field showing " + text);
    }

    /** The "..." button of the field panel holding the field. */
    private static JButton browseButton(JTextField field) {
        // Climbs from the field through its ancestors and returns the first button under the
        // nearest ancestor that has any, so the field's own browse button must be the first one
        // found there.
        for (Container panel = field.getParent(); panel != null; panel = panel.getParent()) {
            List<JButton> buttons = Workspaces.find(panel, JButton.class);
            if (!buttons.isEmpty()) {
                return buttons.get(0);
            }
        }
        throw new AssertionError("no browse button");
    }

    private static JButton button(Container content, String text) {
        for (JButton button : Workspaces.find(content, JButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Check boxes are matched by component name rather than shown text; in the graph picker the
     * name is the graph, e.g. build.
     */
    private static JCheckBox checkBox(Container content, String name) {
        for (JCheckBox box : Workspaces.find(content, JCheckBox.class)) {
            if (name.equals(box.getName())) {
                return box;
            }
        }
        throw new AssertionError("no check box " + name);
    }

    /**
     * The names of ticked boxes are kept sorted, e.g. [A-1.0, B-1.0], so the recorded strings do
     * not depend on layout order.
     */
    private static TreeSet<String> ticked(Container content) {
        TreeSet<String> result = new TreeSet<>();
        for (JCheckBox box : Workspaces.find(content, JCheckBox.class)) {
            if (box.isSelected()) {
                result.add(box.getName());
            }
        }
        return result;
    }
}
