/*
 * Checks DependenciesFinder and VersionSetFile on a built fixture workspace. The workspace
 * packages A-1.0 and B-1.0 are the locally overridden ones, each with its source and build roots,
 * and the version set file yields package names and versions. A missing version set file must
 * surface as a RuntimeException caused by FileNotFoundException, both when the file is read
 * directly and when a ResolvingContext is built.
 */
package com.amazon.intellij.bp.plugin.plugin.deps;

import com.amazon.intellij.bp.plugin.plugin.Workspaces;
import com.amazon.intellij.bp.plugin.plugin.bmds.VersionSetFile;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The workspace facts the settings' choosers and Update Module Output Paths read: overridden packages, source and build
 * roots, the version set.
 */
public class DependenciesFinderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void locallyOverriddenPackagesAndTheirRoots() throws Exception {
        // The expected strings are built from ws, so ws must be absolute to match the finder's
        // paths.
        File ws = Workspaces.built(tmp.getRoot()).getAbsoluteFile();
        ResolvingContext context = new ResolvingContext(ws, "Autodetect", "");
        DependenciesFinder finder = new DependenciesFinder(context);

        assertEquals("[A-1.0, B-1.0]", finder.getLocallyOverriddenPackages().toString());
        assertEquals("{A-1.0=" + ws + "/src/A, B-1.0=" + ws + "/src/B}", finder.getSrcRootOfLocallyOverriddenPackages().toString());
        assertEquals("{B-1.0=" + ws + "/src/B}", finder.getSrcRootsForPackages(Arrays.asList("B-1.0")).toString());
        assertEquals(ws + "/src/B/build", context.getPkgBuildRoot("B-1.0"));
        // Log4j-1.2 comes from the version set, not the workspace src folder, so asking for its
        // source root fails with its name in the message.
        try {
            finder.getSrcRootForPackage("Log4j-1.2");
            fail("a version set package has no BrazilPath");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("Log4j-1.2"));
        }
    }

    @Test
    public void versionSetFileGivesNamesAndVersionsAndAMissingFileIsReportedByItsCause() throws Exception {
        File ws = Workspaces.built(tmp.getRoot());
        VersionSetFile versionSet = new VersionSetFile(new File(ws, "versionSet"));
        // The TreeSets sort the results, so the comparison does not depend on the order of lines
        // in the file.
        assertEquals("[A, B, Gson, JUnit, JodaTime, Log4j]", new TreeSet<>(versionSet.getPackageNames()).toString());
        assertEquals("[1.2, latest]", new TreeSet<>(versionSet.getVersions("Log4j")).toString());

        assertTrue(new File(ws, "versionSet").delete());
        // fail throws an AssertionError, not a RuntimeException, so it escapes the catch and fails
        // the test when no exception occurs.
        for (int i = 0; i < 2; i++) {
            try {
                if (i == 0) {
                    new VersionSetFile(new File(ws, "versionSet"));
                } else {
                    new ResolvingContext(ws, null, null);
                }
                fail("a missing version set file was read");
            } catch (RuntimeException e) {
                assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof FileNotFoundException);
            }
        }
    }
}
