/*
 * Runs the cacher's main on a properties file that names a built fixture workspace, and asserts on
 * what it prints to standard out: one block per resolved package, then the processed split of
 * workspace packages into modules and the rest into libraries.
 */
package com.amazon.intellij.bp.plugin.plugin.cache.impl;

import com.amazon.intellij.bp.plugin.TestSupport;
import com.amazon.intellij.bp.plugin.plugin.Workspaces;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertTrue;

/** The cacher CLI on a properties file prints each package's library data and the module/library split. */
public class HT3LibraryDataResolverExMainTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void printsLibraryDataAndProcessedSplit() throws Exception {
        final File ws = Workspaces.built(tmp.newFolder("ws"));
        // Empty values leave excludes, extra sources and the cacher implementation unset; the
        // build and testbuild graphs with src-only sources decide which dependencies and roots
        // appear below.
        final File properties = TestSupport.write(tmp.getRoot(), "cache.properties", "workspaceRoot=" + ws + "\n"
                + "packageIncludes=A-1.0, B-1.0\npackageExcludes=\nadditionalSources=\nplatform=RHEL5\n"
                + "validateDependencyGraphs=true\nexcludeAllLocalOverrides=false\ncacherImplementation=\n"
                + "dependencyGraphs=build\ntestDependencyGraphs=testbuild\nincludeSourcesSelection=src\n");

        String out = TestSupport.captureOut(new TestSupport.Body() {
            public void run() throws Exception {
                HT3LibraryDataResolverExMain.main(new String[]{properties.getPath()});
            }
        });

        String log4j = new File(ws, "env/Log4j-1.2").getPath();
        // Expected paths join ws and '/' as strings, so they match only where '/' is the file
        // separator.
        assertContains(out, "packageNameMajorVersion = B-1.0\n"
                + "packageInfo.getDependencies().toString() = [A-1.0, JodaTime-2.1, Log4j-1.2]\n"
                + "packageInfo.getTestDependencies().toString() = [A-1.0, JodaTime-2.1, Log4j-1.2]\n"
                + "packageInfo.getJars().toString() = [" + ws + "/src/B/build/lib/B-1.0.jar]\n"
                + "packageInfo.getSrcRoots().toString() = [" + ws + "/src/B/src]\n"
                + "packageInfo.getPackageSrcRoot() = " + ws + "/src/B\n"
                + "packageInfo.getPackageFullVersion() = B-1.0.7.0\n");
        assertContains(out, "packageNameMajorVersion = Log4j-1.2\npackageInfo.getDependencies().toString() = []\n"
                + "packageInfo.getTestDependencies().toString() = []\n"
                + "packageInfo.getJars().toString() = [" + log4j + "/lib/log4j-1.2.17.jar]\n"
                + "packageInfo.getSrcRoots().toString() = [" + log4j + "/src]\n");
        // A and B, the included workspace packages, become modules; B's module dependency on A is
        // kept apart from its library dependencies, and JUnit-4.12 shows up only as A's test
        // library.
        assertContains(out, "processedLibraryData = ProcessedLibraryData{moduleDataMap={"
                + "A-1.0=ModuleData{moduleNameMV=A-1.0, moduleDependency=[], testModuleDependency=[], "
                + "libraryDependencies=[Log4j-1.2], testLibraryDependencies=[JUnit-4.12]}, "
                + "B-1.0=ModuleData{moduleNameMV=B-1.0, moduleDependency=[A-1.0], testModuleDependency=[], "
                + "libraryDependencies=[JodaTime-2.1, Log4j-1.2], testLibraryDependencies=[]}}, librariesMap={");
        // Gson is not reached through the build graphs, so it must not appear anywhere in the
        // output.
        assertTrue(out, out.contains("JUnit-4.12=PackageInfo{") && !out.contains("Gson"));
    }

    /**
     * The failure message carries both the expected block and the whole output, so a mismatch can
     * be read directly.
     */
    static void assertContains(String text, String expected) {
        assertTrue("expected\n" + expected + "\nin\n" + text, text.contains(expected));
    }
}
