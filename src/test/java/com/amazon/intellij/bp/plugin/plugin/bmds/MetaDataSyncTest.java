/*
 * Drives the meta-data sync action end to end against a local BMDSServer. setUp fills a data
 * folder with two version sets and one branch list, starts the server and publishes its URL as the
 * bmds.url system property, and seeds the workspace versionSet file with OLD. Each sync test
 * writes a packageInfo naming a version set, runs the action through sync, then checks the
 * versionSet file and the captured output. The last test calls the BMDS client directly. tearDown
 * clears the property and stops the server, so each test starts fresh.
 */
package com.amazon.intellij.bp.plugin.plugin.bmds;

import com.amazon.bmds.BMDSServer;
import com.amazon.intellij.bp.plugin.TestSupport;
import com.amazon.intellij.bp.plugin.plugin.HappyTrailsIdeaProjectComponent;
import com.amazon.intellij.bp.plugin.plugin.PluginConfiguration;
import com.intellij.idea.PluginLoader;
import com.intellij.openapi.project.Project;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Brazil > Sync Meta-Data and the BMDS client calls, against the BMDS replacement on a free loopback port. */
public class MetaDataSyncTest {
    /**
     * OLD and NEW differ, so the file content shows whether a sync wrote it; NEW keeps a '#' line,
     * so a match after sync also shows the comment line was kept.
     */
    private static final String OLD = "Log4j-1.2.17.0\n";
    private static final String NEW = "# synced\nJodaTime-2.1.0.0\nLog4j-1.2.17.0\nScalaLang-2.10.1.0\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BMDSServer server;
    private File workspace;

    @Before
    public void setUp() throws Exception {
        File data = tmp.newFolder("bmds");
        TestSupport.write(data, "versionsets/Bacon/development", NEW);
        TestSupport.write(data, "versionsets/Bacon/release", "Log4j-1.2.17.0\n");
        TestSupport.write(data, "branches/BaconCommonLib", "mainline\nrelease-1.0\n");
        // Port 0 lets the system pick a free port, and getUrl then reports the port actually
        // bound.
        server = new BMDSServer(0, data);
        System.setProperty("bmds.url", server.getUrl());
        workspace = tmp.newFolder("ws");
        TestSupport.write(workspace, "versionSet", OLD);
    }

    @After
    public void tearDown() {
        System.clearProperty("bmds.url");
        server.stop();
    }

    /** Runs the action on a project whose workspace root is {@code root} and returns what it printed. */
    private String sync(final String root) throws Exception {
        // newFolder fails when the folder already exists, so sync can run only once per test; the
        // finally block closes the project even when the action or its assertion fails.
        final Project project = PluginLoader.openProject(tmp.newFolder("project"));
        try {
            PluginConfiguration state = new PluginConfiguration();
            state.setWorkspaceRoot(root);
            project.getComponent(HappyTrailsIdeaProjectComponent.class).loadState(state);
            return TestSupport.captureOut(new TestSupport.Body() {
                public void run() {
                    assertTrue(PluginLoader.runAction(project, "HappyTrailsCacheMetaData"));
                }
            });
        } finally {
            PluginLoader.closeProject(project);
        }
    }

    private String versionSetFile() throws Exception {
        return new String(Files.readAllBytes(new File(workspace, "versionSet").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void syncWritesTheWorkspaceVersionSetFromBmds() throws Exception {
        TestSupport.write(workspace, "packageInfo", "packages = {\n  BaconCommonLib-1.0 = .;\n};\nversionSet = Bacon/development;\n");
        String out = sync(workspace.getPath());
        assertEquals(NEW, versionSetFile());
        assertTrue(out, out.contains("Updated Bacon/development"));
    }

    @Test
    public void unknownVersionSetReportsAnErrorAndKeepsTheFile() throws Exception {
        // Bacon/nope has no file under versionsets, so the server answers 404, and the versionSet
        // file must still hold OLD.
        TestSupport.write(workspace, "packageInfo", "packages = {\n  BaconCommonLib-1.0 = .;\n};\nversionSet = Bacon/nope;\n");
        String out = sync(workspace.getPath());
        assertEquals(OLD, versionSetFile());
        assertTrue(out, out.contains("[ERROR]") && out.contains("Failed to sync meta-data"));
    }

    @Test
    public void noWorkspaceRootWarnsAndDoesNothing() throws Exception {
        String out = sync("");
        assertTrue(out, out.contains("Workspace root not specified"));
    }

    @Test
    public void clientCallsParseTheServiceAnswers() throws Exception {
        BMDS bmds = new BMDS();
        assertEquals("[BaconCommonLib, JodaTime, Log4j, ScalaLang]", Arrays.toString(bmds.getPackageNames()));
        assertEquals("[Bacon/development, Bacon/release]", Arrays.toString(bmds.getVersionSetNames()));
        assertEquals("[mainline, release-1.0]", bmds.getBranchNamesForPackage("BaconCommonLib").toString());
        // The server strips the trailing line break before the end tag, so equality with NEW
        // expects the client to end every line with one.
        assertEquals(NEW, bmds.getVersionSet("Bacon/development"));
    }
}
