/*
 * Checks the console reports of the Scala library scanner, which compares each overridden
 * package's Config target type with whether its module has a Scala facet, and compares the Scala
 * version the packages depend on with the plugin's Scala version setting. Reports are produced
 * when the project opens, when scan is called directly, and when a changed Config is picked up by
 * a file system refresh.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.ProjectTestBase;
import com.amazon.intellij.bp.plugin.TestSupport;
import com.amazon.intellij.bp.plugin.impl.scala.ScalaLibraryScanner;
import com.intellij.idea.PluginLoader;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.io.File;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The Scala library scanner: Config type versus Scala facet, and the Scala version setting. */
public class ScalaLibraryScannerTest extends ProjectTestBase {
    @Test
    public void scalaLibrariesAndFacetsThatDisagreeAreReportedAtOpenAndWhenAConfigChanges() throws Exception {
        final File ws = tmp.getRoot();
        // A declares scalalibrary without a facet and B is a java library without one; C's
        // dependency on Scala210 2.10 supplies the expected version quoted in the messages.
        Workspaces.versionSet(ws, "A-1.0,B-1.0,C-1.0", "A-1.0.1.0", "B-1.0.1.0", "C-1.0.1.0", "Scala210-2.10.4.0");
        Workspaces.overridden(ws, "A-1.0", "scalalibrary", "", false);
        Workspaces.overridden(ws, "B-1.0", "javalibrary", "", false);
        // C is configured right (scalalibrary with a Scala facet): its Scala version is still checked
        Workspaces.overridden(ws, "C-1.0", "scalalibrary", Workspaces.deps("dependencies", "1.0", "Scala210 = 2.10;"), true);

        // The project field is assigned inside the capture so that the scan run while opening is
        // recorded.
        String opened = TestSupport.captureOut(() -> project = PluginLoader.openProject(ws));

        assertTrue(opened, opened.contains("<b>A</b>: Needs Scala Facet"));
        assertFalse(opened, opened.contains("<b>B</b>") || opened.contains("<b>C</b>"));
        assertTrue(opened, opened.contains("Scala Version not specified in brazil settings. Expected: [2.10]"));

        // Setting 2.11 and scanning again turns the not-specified message into a mismatch that
        // names both 2.10 and 2.11.
        project.getComponent(HappyTrailsIdeaProjectComponent.class).getState().setScalaVersion("2.11");
        String rescanned = TestSupport.captureOut(() -> project.getComponent(ScalaLibraryScanner.class).scan());
        assertTrue(rescanned, rescanned.contains("Scala Version in brazil settings doesn't match expected. Expected: [2.10]. Found: 2.11"));

        Workspaces.config(ws, "src/", "B-1.0", "scalalibrary", "");
        File config = new File(ws, "src/B/Config");
        // The timestamp is moved two seconds ahead so the refresh treats B's Config as changed;
        // the output must then report B and must not report A.
        config.setLastModified(config.lastModified() + 2000);
        String changed = TestSupport.captureOut(() -> VirtualFileManager.getInstance().syncRefresh());

        assertTrue(changed, changed.contains("<b>B</b>: Needs Scala Facet"));
        assertFalse(changed, changed.contains("<b>A</b>"));
    }
}
