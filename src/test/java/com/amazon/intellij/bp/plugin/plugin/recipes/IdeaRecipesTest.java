/*
 * Runs each IDEA recipe through BrazilPath.generatePath over the BUILD closure of a package in a
 * built fixture workspace, and compares the listed paths. setUp adds a private folder to the
 * Log4j-1.2 environment so the full-download recipe can be shown to leave it out. The context uses
 * the RHEL5 platform.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.path.BrazilPath;
import com.amazon.brazil.path.DependencyClosureType;
import com.amazon.intellij.bp.plugin.TestSupport;
import com.amazon.intellij.bp.plugin.plugin.Workspaces;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;

/** The IDEA recipes through BrazilPath.generatePath over a package's build graph. */
public class IdeaRecipesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String ws;
    private ResolvingContext context;

    @Before
    public void workspace() throws Exception {
        File root = Workspaces.built(tmp.getRoot());
        TestSupport.write(root, "env/Log4j-1.2/private/notes.txt", "private component\n");
        ws = root.getAbsolutePath();
        context = new ResolvingContext(root, "RHEL5", null);
    }

    private BrazilPath path(String nameMajor) {
        return context.getBrazilPathForPackage(nameMajor);
    }

    @Test
    public void ideaClasspathListsBuiltJarsAndSkipsUnbuiltOrIgnoredPackages() {
        // B's closure gives A's built jar plus the jars of the two version-set libraries,
        // JodaTime-2.1 and Log4j-1.2.
        String jars = "[" + ws + "/src/A/build/lib/A-1.0.jar, " + ws + "/env/JodaTime-2.1/lib/JodaTime-2.1.jar, "
                + ws + "/env/Log4j-1.2/lib/log4j-1.2.17.jar]";
        assertEquals(jars, path("B-1.0").generatePath(DependencyClosureType.BUILD, new IdeaClasspath()).toString());
        // The handler given JodaTime-2.1 drops that package from the classpath, while the others
        // stay.
        assertEquals("[" + ws + "/src/A/build/lib/A-1.0.jar, " + ws + "/env/Log4j-1.2/lib/log4j-1.2.17.jar]",
                path("B-1.0").generatePath(DependencyClosureType.BUILD, new IdeaClasspath(
                        new IgnoreForPackagesMissingArtifactHandler(Collections.singleton("JodaTime-2.1")))).toString());
    }

    @Test
    public void ideaSrcSkipsPackagesWithoutSourcesAndFollowsTheExtraPackageList() {
        // JodaTime-2.1 contributes no source root, and B's own package folder comes first.
        assertEquals("[" + ws + "/src/B, " + ws + "/src/A, " + ws + "/env/Log4j-1.2/src]",
                path("B-1.0").generatePath(DependencyClosureType.BUILD, new IdeaSrc()).toString());
        // Going by these expected lists, '+Log4j' narrows the result to Log4j's sources, and
        // '-A.JodaTime' removes A and JodaTime from it.
        assertEquals("[" + ws + "/env/Log4j-1.2/src]",
                path("B-1.0").generatePath(DependencyClosureType.BUILD, new IdeaSrc(), "+Log4j").toString());
        assertEquals("[" + ws + "/src/B, " + ws + "/env/Log4j-1.2/src]",
                path("B-1.0").generatePath(DependencyClosureType.BUILD, new IdeaSrc(), "-A.JodaTime").toString());
    }

    @Test
    public void ideaGeneratedSrcTakesWorkspacePackagesOnlyWithExtraAll() {
        // Without the extra argument only the version-set package's generated-src is listed; 'all'
        // adds A's build/generated-src as well.
        assertEquals("[" + ws + "/env/Log4j-1.2/generated-src]",
                path("A-1.0").generatePath(DependencyClosureType.BUILD, new IdeaGeneratedSrc()).toString());
        assertEquals("[" + ws + "/src/A/build/generated-src, " + ws + "/env/Log4j-1.2/generated-src]",
                path("A-1.0").generatePath(DependencyClosureType.BUILD, new IdeaGeneratedSrc(), "all").toString());
    }

    @Test
    public void ideaFullDownloadListsEveryComponentButPrivate() {
        String log4j = ws + "/env/Log4j-1.2/";
        // Every component folder of A and Log4j-1.2 appears except the Log4j private folder
        // written in setUp.
        assertEquals("[" + ws + "/src/A/build/generated-src, " + ws + "/src/A/build/lib, " + log4j + "generated-src, "
                        + log4j + "lib, " + log4j + "src]",
                path("A-1.0").generatePath(DependencyClosureType.BUILD, new IdeaFullDownload()).toString());
    }
}
