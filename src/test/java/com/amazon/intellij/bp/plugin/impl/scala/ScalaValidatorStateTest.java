/*
 * Builds a one-module project on disk, with a Scala facet in the module file and a Config
 * declaring a scalalibrary target, then checks what ScalaValidatorState reads from that module and
 * its parsed Config.
 */
package com.amazon.intellij.bp.plugin.impl.scala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.intellij.bp.plugin.TestSupport;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFile;
import com.intellij.idea.PluginLoader;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiManager;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScalaValidatorStateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsScalaVersionsFromScalaNNNDependenciesAndTestDependencies() throws Exception {
        // The Scala facet entry in the module file is what hasScalaFacet is expected to report as
        // true.
        TestSupport.write(tmp.getRoot(), "Lib/Lib.iml", "<module type=\"JAVA_MODULE\" version=\"4\">\n"
                + "  <component name=\"FacetManager\"><facet type=\"scala\" name=\"Scala\"/></component>\n</module>\n");
        // Scala versions are listed in three dependency kinds; only the dependencies and
        // test-dependencies entries (2.10, 2.11) are expected back, so the runtime 2.9 must be
        // left out.
        TestSupport.write(tmp.getRoot(), "Lib/Config", "package.Lib = {\n"
                + "    interfaces = (1.0);\n"
                + "    dependencies = { 1.0 = { Scala210 = 2.10; ScalaTest = 1.0; }; };\n"
                + "    test-dependencies = { 1.0 = { Scala211 = 2.11; }; };\n"
                + "    runtime-dependencies = { 1.0 = { Scala29 = 2.9; }; };\n"
                + "    targets = { Lib-1.0 = { type = scalalibrary; }; };\n"
                + "};\n");
        Project project = PluginLoader.openProject(tmp.getRoot());
        try {
            // Takes the first module; the only module file written is Lib/Lib.iml.
            Module module = ModuleManager.getInstance(project).getModules()[0];
            // Config was written next to Lib.iml, so the module file's parent folder is where it
            // is found.
            BrazilConfigFile config = (BrazilConfigFile) PsiManager.getInstance(project)
                    .findFile(module.getModuleFile().getParent().findChild("Config"));
            ScalaValidatorState state = new ScalaValidatorState(module, config);
            assertTrue(state.isScalaLibrary());
            assertTrue(state.hasScalaFacet());
            // With both a scalalibrary target and a Scala facet present, include() is expected to
            // be false.
            assertFalse(state.include());
            assertEquals(new HashSet<String>(Arrays.asList("2.10", "2.11")), state.getScalaVersions());
        } finally {
            // Runs in finally so the project is closed even when an assertion fails.
            PluginLoader.closeProject(project);
        }
    }
}
