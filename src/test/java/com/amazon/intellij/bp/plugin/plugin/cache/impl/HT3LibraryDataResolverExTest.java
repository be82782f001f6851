/*
 * Checks the resolver's rules on a built fixture workspace. resolve always includes A-1.0 and
 * B-1.0 and varies the excludes, the extra sources, the compile and test graphs, the source
 * selection and whether graphs are validated. Detailed messages are captured into a list while
 * other events go to commons-logging. Results are read per package by name and major version.
 */
package com.amazon.intellij.bp.plugin.plugin.cache.impl;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.intellij.bp.plugin.plugin.Workspaces;
import com.amazon.intellij.bp.plugin.plugin.cache.IncludeSourcesSelection;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataEx;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataResolverParameters;
import com.amazon.intellij.bp.plugin.plugin.cache.PackageInfo;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolveEvents;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules HT3LibraryDataResolverEx.resolve applies on a workspace (graphs, excludes, sources, validation). */
public class HT3LibraryDataResolverExTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File ws;
    /**
     * JUnit makes a new instance per test method, so this list holds only the messages of the
     * current test's resolve calls.
     */
    private final List<String> detailed = new ArrayList<>();

    @Before
    public void workspace() throws Exception {
        ws = Workspaces.built(tmp.getRoot());
    }

    private LibraryDataEx resolve(String excludes, String additionalSources, String graphs, String testGraphs,
                                  IncludeSourcesSelection sources, boolean validate) {
        LibraryDataResolverParameters parameters = LibraryDataResolverParameters.builder().setWorkspaceRoot(ws)
                .setPackageIncludes("A-1.0,B-1.0").setPackageExcludes(excludes).setAdditionalSources(additionalSources)
                .setValidateDependencyGraphs(validate).setDependencyGraphsAsString(graphs)
                .setTestDependencyGraphsAsString(testGraphs).setIncludeSourcesSelection(sources).build();
        return new HT3LibraryDataResolverEx().resolve(new ResolvingContext(ws, "Autodetect", null), parameters,
                new LoggingResolveEvents(org.apache.commons.logging.LogFactory.getLog(getClass())) {
                    @Override
                    public void reportDetailedMessage(String message) {
                        detailed.add(message);
                    }
                });
    }

    private static PackageInfo info(LibraryDataEx data, String nameMajor) {
        return data.getPackageInfoFor(new PackageNameMajorVersion(nameMajor));
    }

    @Test
    public void excludedPackagesAndTheirEdgesAreLeftOutAndAdditionalSourcesAdded() {
        // A relative extra source for B is resolved under B's package folder, while an absolute
        // one for A is kept as given.
        LibraryDataEx data = resolve("JodaTime-2.1", "B-1.0=extra;A-1.0=/opt/a-src", "build", "testbuild",
                IncludeSourcesSelection.SOURCES_ONLY, true);

        // Excluding JodaTime-2.1 drops its entry and also B's edge to it (compare the build result
        // in the next test); Gson is absent because only the run graph reaches it.
        assertEquals("[A-1.0, B-1.0, JUnit-4.12, Log4j-1.2]", data.getData().keySet().toString());
        assertEquals("[A-1.0, Log4j-1.2]", info(data, "B-1.0").getDependencies().toString());
        assertTrue(info(data, "B-1.0").getSrcRoots().contains(new File(ws, "src/B/extra").getAbsolutePath()));
        assertTrue(info(data, "A-1.0").getSrcRoots().contains("/opt/a-src"));
        assertTrue(detailed.toString(), detailed.contains("Caching Log4j-1.2.17.0"));
    }

    @Test
    public void compileAndTestGraphs() {
        LibraryDataEx build = resolve("", "", "build", "testbuild", IncludeSourcesSelection.NONE, true);
        LibraryDataEx run = resolve("", "", "run", "testrun", IncludeSourcesSelection.NONE, true);

        // The run graphs add Gson-2.2 to B's dependencies and JUnit-4.12 as a test dependency of
        // A, neither of which is in B's build-graph list.
        assertEquals("[A-1.0, JodaTime-2.1, Log4j-1.2]", info(build, "B-1.0").getDependencies().toString());
        assertEquals("[A-1.0, Gson-2.2, JodaTime-2.1, Log4j-1.2]", info(run, "B-1.0").getDependencies().toString());
        assertEquals("[Log4j-1.2]", info(run, "A-1.0").getDependencies().toString());
        assertEquals("[JUnit-4.12, Log4j-1.2]", info(run, "A-1.0").getTestDependencies().toString());
    }

    @Test
    public void sourceSelectionNoneSourcesOrAll() {
        String log4j = new File(ws, "env/Log4j-1.2").getAbsolutePath();
        // Source selection on a version-set package: NONE gives no roots, SOURCES_ONLY gives its
        // src folder, and SOURCES_AND_GENERATED_SOURCES adds generated-src, listed first.
        assertEquals("[]", info(resolve("", "", "build", "build", IncludeSourcesSelection.NONE, true), "Log4j-1.2")
                .getSrcRoots().toString());
        assertEquals("[" + log4j + "/src]", info(resolve("", "", "build", "build", IncludeSourcesSelection.SOURCES_ONLY, true),
                "Log4j-1.2").getSrcRoots().toString());
        assertEquals("[" + log4j + "/generated-src, " + log4j + "/src]", info(resolve("", "", "build", "build",
                IncludeSourcesSelection.SOURCES_AND_GENERATED_SOURCES, true), "Log4j-1.2").getSrcRoots().toString());
    }

    @Test
    public void dependencyMissingFromVersionSetFailsOnlyWhenGraphsAreValidated() throws Exception {
        // Rewrites B's config so that it depends on A 1.0 and on Missing 3.0, a package the
        // version set does not hold.
        Workspaces.config(ws, "src/", "B-1.0", "javalibrary", Workspaces.deps("dependencies", "1.0", "A = 1.0; Missing = 3.0;"));
        try {
            resolve("", "", "build", "build", IncludeSourcesSelection.NONE, true);
            fail("a dependency missing from the version set was not reported");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Missing-3.0"));
        }
        // Without validation the unknown package is dropped silently; Log4j-1.2 still appears
        // because A-1.0 depends on it, while JodaTime is gone because the rewrite no longer lists
        // it.
        LibraryDataEx data = resolve("", "", "build", "build", IncludeSourcesSelection.NONE, false);
        assertEquals("[A-1.0, Log4j-1.2]", info(data, "B-1.0").getDependencies().toString());
        assertFalse(data.getData().containsKey(new PackageNameMajorVersion("Missing-3.0")));
    }
}
