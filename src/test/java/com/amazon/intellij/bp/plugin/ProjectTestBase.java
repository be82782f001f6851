package com.amazon.intellij.bp.plugin;

import com.intellij.idea.PluginLoader;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** What the tests that open a project share: a temporary folder, the project, and closing it after each test. */
public abstract class ProjectTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Project project;

    @After
    public void close() {
        // Clears any dialog hook a test installed so it cannot answer dialogs in later tests.
        DialogWrapper.setTestHook(null);
        // Null when the test failed before opening a project.
        if (project != null) {
            PluginLoader.closeProject(project);
        }
    }
}
