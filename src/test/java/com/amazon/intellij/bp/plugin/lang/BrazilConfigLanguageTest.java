/*
 * Exercises the Brazil Config language end to end through the host: each test writes a Config, and
 * usually a version set, into temporary folders, opens them as a project, and reads the plain-text
 * report that LanguageHost.open returns, split into sections such as Highlighting, Syntax errors,
 * Brace pairs and Annotations. The lines helper pulls one section's entries out of that report;
 * the parse test goes further and walks the PSI tree of the opened file. open may run only once
 * per test because it creates fixed folder names, and it stores the project for the base class to
 * close.
 */
package com.amazon.intellij.bp.plugin.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.intellij.bp.plugin.ProjectTestBase;
import com.amazon.intellij.bp.plugin.TestSupport;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigConfigFileSection;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependency;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFile;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageDefinition;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTarget;
import com.amazon.intellij.bp.plugin.plugin.HappyTrailsIdeaProjectComponent;
import com.intellij.idea.LanguageHost;
import com.intellij.idea.PluginLoader;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * The Brazil Config language (highlighting, parsing, brace matching, annotations, completion) as plugin.xml registers
 * it with the host.
 */
public class BrazilConfigLanguageTest extends ProjectTestBase {
    /**
     * Built to trigger each annotation once: Missing is absent from the version set, JodaTime 9.9
     * is not a listed version, the test-dependencies list is keyed 2.0 against interface 1.0, and
     * JUnit repeats within one list while Log4j repeats only across two lists.
     */
    private static final String CONFIG = "# Bacon's Config\n"
            + "package.Bacon = {\n"
            + "    interfaces = (1.0);\n"
            + "    dependencies = {\n"
            + "        1.0 = {\n"
            + "            Log4j = 1.2;\n"
            + "            Missing = 1.0;\n"
            + "            JodaTime = 9.9;\n"
            + "        };\n"
            + "    };\n"
            + "    test-dependencies = {\n"
            + "        2.0 = {\n"
            + "            Log4j = 1.2;\n"
            + "            JUnit = 4.12;\n"
            + "            JUnit = 4.12;\n"
            + "        };\n"
            + "    };\n"
            + "    targets = {\n"
            + "        Bacon-1.0 = { type = javalibrary; };\n"
            + "    };\n"
            + "};\n";

    /**
     * Set by open; the parse test and the completion test read this same file back.
     */
    private VirtualFile config;

    /** Opens a project holding {@code Bacon/Config}, its workspace's version set file holding {@code versionSet} (none if null). */
    private VirtualFile open(String text, String versionSet) throws Exception {
        // newFolder fails if the folder already exists, so a second open in the same test would
        // throw here.
        File dir = tmp.newFolder("project");
        File workspace = tmp.newFolder("workspace");
        File file = TestSupport.write(dir, "Bacon/Config", text);
        // A null versionSet leaves the workspace without the file, which the missing-version-set
        // test relies on.
        if (versionSet != null) {
            TestSupport.write(workspace, "versionSet", versionSet);
        }
        // Stored in the inherited field so that the base class closes the project after the test.
        project = PluginLoader.openProject(dir);
        // Must follow openProject, since the project component exists only once the project is
        // open; it points the project at the workspace folder holding the versionSet file.
        project.getComponent(HappyTrailsIdeaProjectComponent.class).getState().setWorkspaceRoot(workspace.getPath());
        // Refreshes the virtual file system so that the file written through java.io is found.
        config = VirtualFileManager.getInstance().refreshAndFindFileByUrl(VirtualFileManager.constructUrl("file", file.getPath()));
        return config;
    }

    /**
     * Opens the given text with a fixed three-entry version set and returns the host's full
     * report.
     */
    private String report(String text) throws Exception {
        VirtualFile file = open(text, "Log4j-1.2.17.0\nJodaTime-2.1.0.0\nJUnit-4.12.0.0\n");
        return LanguageHost.open(project, file);
    }

    /**
     * Collects one section's entries: an unindented line ending in a colon starts a section,
     * indented lines inside it are entries (trimmed), and an unindented line inside it continues
     * the previous entry; for example an ERROR line followed by Valid Versions: 2.1, latest
     * becomes one entry joined by a newline.
     */
    private static List<String> lines(String report, String section) {
        List<String> result = new ArrayList<String>();
        boolean in = false;
        for (String line : report.split("\n")) {
            if (!line.startsWith(" ") && line.endsWith(":")) {
                in = line.equals(section + ":");
            } else if (in && !line.startsWith(" ")) {
                // Replaces the last entry with itself plus the new line, so a multi-line message
                // stays a single list element.
                result.add(result.remove(result.size() - 1) + "\n" + line); // a message's next line
            } else if (in) {
                result.add(line.trim());
            }
        }
        return result;
    }

    @Test
    public void highlightsCommentsAndBadCharacters() throws Exception {
        // The comment spans offsets 0 to 6; the ampersand is at 21, after the 7 characters of the
        // first line and the 14 of package.A = { .
        List<String> highlighted = lines(report("# note\npackage.A = { & };\n"), "Highlighting");
        // Exactly two highlighted ranges are expected; startsWith lets each entry carry more text
        // after the attribute key.
        assertEquals(2, highlighted.size());
        assertTrue(highlighted.get(0), highlighted.get(0).startsWith("(0,6) COMMENT '# note': BRAZIL_CONFIG_COMMENT"));
        assertTrue(highlighted.get(1), highlighted.get(1).startsWith("(21,22) BAD_CHARACTER '&': BRAZIL_CONFIG_BAD_CHARACTER"));
    }

    @Test
    public void parsesConfigIntoPsiFollowingTheGrammar() throws Exception {
        // An empty list means the report's Syntax errors section lists nothing for CONFIG.
        assertEquals(new ArrayList<String>(), lines(report(CONFIG), "Syntax errors"));
        BrazilConfigFile file = (BrazilConfigFile) PsiManager.getInstance(project).findFile(config);

        // Keeps the last package definition among the top-level children; CONFIG holds one, so
        // this is that one.
        BrazilConfigPackageDefinition definition = null;
        for (PsiElement child : file.getChildren()) {
            if (child instanceof BrazilConfigPackageDefinition) {
                definition = (BrazilConfigPackageDefinition) child;
            }
        }
        assertEquals("package.Bacon", definition.getPackageStartName().getText());
        List<BrazilConfigConfigFileSection> sections = definition.getConfigFileSections().getConfigFileSectionList();
        // The four sections in order are interfaces, dependencies, test-dependencies and targets,
        // so index 1 holds dependencies and index 2 holds test-dependencies.
        assertEquals(4, sections.size());
        assertEquals("1.0", sections.get(0).getInterfaces().getPackageVersion().getText());
        assertEquals("test-dependencies", sections.get(2).getDependencies().getDependencyType().getText());
        List<String> dependencies = new ArrayList<String>();
        for (BrazilConfigDependency dependency : sections.get(1).getDependencies().getDependencyList().getDependencyList()) {
            dependencies.add(dependency.getPackageName() + "=" + dependency.getPackageVersion());
        }
        // Name and version pairs come back in the order they are written, including Missing and
        // 9.9, because parsing does not check them against the version set.
        assertEquals(Arrays.asList("Log4j=1.2", "Missing=1.0", "JodaTime=9.9"), dependencies);

        // Targets are read from the file itself rather than by walking the sections by hand.
        List<BrazilConfigTarget> targets = file.getTargets();
        assertEquals(1, targets.size());
        assertEquals("Bacon-1.0", targets.get(0).getPackageNameVersion().getText());
        assertEquals("javalibrary", targets.get(0).getTargetAttributeList().get(0).getTargetAttributeValue().getText());
    }

    @Test
    public void malformedConfigCarriesSyntaxErrorAtTheFurthestPoint() throws Exception {
        // The parser is expected to report one error covering offsets 0 to 55, where 55 is just
        // past the final semicolon at offset 54, rather than stopping at bogus.
        String text = "package.A = {\n    interfaces = (1.0);\n    bogus = x;\n};\n";
        String report = report(text);
        assertEquals(Arrays.asList("(0," + (text.lastIndexOf(';') + 1) + ") <config file section> or RIGHT_CURLY expected, got 'bogus'"),
                lines(report, "Syntax errors"));
        // After the error, no PACKAGE_DEFINITION node is expected anywhere in the report.
        assertFalse(report.contains("PACKAGE_DEFINITION"));
    }

    @Test
    public void pairsCurlyBracesAndParentheses() throws Exception {
        // Expected offsets: { at 12 pairs with } at 34, and ( at 27 pairs with ) at 31; compared
        // as sets, so their order in the report does not matter.
        List<String> pairs = lines(report("package.A = { interfaces = (1.0); };\n"), "Brace pairs");
        assertEquals(new HashSet<String>(Arrays.asList("( (27,28) - ) (31,32)", "{ (12,13) - } (34,35)")), new HashSet<String>(pairs));
    }

    @Test
    public void annotatesDependenciesAgainstTheVersionSet() throws Exception {
        // Five annotations in total: one missing dependency, one bad version, one interface
        // mismatch and two duplicate warnings.
        List<String> annotations = lines(report(CONFIG), "Annotations");
        String all = annotations.toString();
        assertTrue(all, all.contains("ERROR " + range("Missing = 1.0;") + " Dependency does not exist in version set"));
        assertTrue(all, all.contains("ERROR " + range("9.9") + " Dependency version does not exist in version set.\n"
                + "Valid Versions: "));
        assertTrue(all, all.contains("Valid Versions: 2.1, latest") || all.contains("Valid Versions: latest, 2.1"));
        assertTrue(all, all.contains("ERROR " + range("2.0") + " Version doesn't match interface version: 1.0"));
        // only the two JUnit of one list are duplicates, not the Log4j found in both lists
        assertTrue(all, all.contains("WARNING " + range("JUnit = 4.12;") + " Duplicated dependency"));
        // The -1 limit keeps trailing empty strings, so the number of pieces minus one is the
        // exact number of occurrences, here 2.
        assertEquals(all, 2, all.split("Duplicated dependency", -1).length - 1);
        assertEquals(all, 5, annotations.size());
    }

    /**
     * Uses the first occurrence of text in CONFIG, so for JUnit = 4.12; it gives the range of the
     * first of the two lines.
     */
    private static String range(String text) {
        return "(" + CONFIG.indexOf(text) + "," + (CONFIG.indexOf(text) + text.length()) + ")";
    }

    @Test
    public void completesPackageNamesAndTheirVersions() throws Exception {
        String text = "package.Bacon = {\n    dependencies = {\n        1.0 = {\n            Lo\n"
                + "            Log4j = ;\n        };\n    };\n};\n";
        open(text, "Log4j-1.2.17.0\nLog4j-2.0.1.0\nLogback-1.0.3.0\nJodaTime-2.1.0.0\n");
        // The caret sits just after Lo; both Lo packages are offered and Log4j appears once
        // despite its two versions, while JodaTime is not offered.
        assertEquals(Arrays.asList("Log4j", "Logback"), LanguageHost.complete(project, config, text.indexOf("Lo\n") + 2));
        // The caret sits between = and ;, inside Log4j's empty version; its two versions 1.2 and
        // 2.0 are expected, plus latest.
        assertEquals(Arrays.asList("1.2", "2.0", "latest"), LanguageHost.complete(project, config, text.indexOf("= ;") + 2));
    }

    @Test
    public void missingVersionSetFileGivesNoAnnotationsAndOneNotification() throws Exception {
        // A null version set means no versionSet file is written to the workspace.
        final VirtualFile file = open("package.A = {\n    dependencies = { 1.0 = { Log4j = 1.2; JodaTime = 2.1; }; };\n};\n", null);
        // Captures what is printed during the open so the notification can be counted.
        String out = TestSupport.captureOut(new TestSupport.Body() {
            @Override
            public void run() {
                assertEquals(new ArrayList<String>(), lines(LanguageHost.open(project, file), "Annotations"));
            }
        });
        // The message must be printed exactly once; split with limit -1 counts every occurrence,
        // including one at the very end.
        assertEquals(out, 1, out.split("Unable to find VS file", -1).length - 1);
    }
}
