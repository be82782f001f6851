package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.TestSupport;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModuleOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the small Brazil workspaces (laid out as in the README's section "The Brazil workspace on disk") that the tests
 * read or open as IDEA projects, sets the plugin's settings, and reads the project model and dialogs back as text.
 */
public final class Workspaces {
    private Workspaces() {
    }

    /** packageInfo naming the overridden packages (comma separated), and the versionSet file with the full versions. */
    static void versionSet(File ws, String overridden, String... fullVersions) throws IOException {
        StringBuilder packages = new StringBuilder();
        // Every overridden package maps to "." in packageInfo.
        for (String nameMajor : overridden.split(",")) {
            packages.append("    ").append(nameMajor).append(" = .;\n");
        }
        // packageInfo names the same Test/live that heads the versionSet file.
        TestSupport.write(ws, "packageInfo", "packages = {\n" + packages + "};\nversionSet = Test/live;\n");
        TestSupport.write(ws, "versionSet", "# Test/live\n" + String.join("\n", fullVersions) + "\n");
    }

    /** src/Name/: its Config, Name.iml (with a Scala facet if asked), a class in src/ and a test in tst/. */
    static void overridden(File ws, String nameMajor, String type, String sections, boolean scalaFacet) throws IOException {
        // The module folder and .iml use the name without the major version: "A-1.0" gives
        // src/A/A.iml.
        String name = config(ws, "src/", nameMajor, type, sections);
        // The facet is written only when asked. The scanner tests rely on it to tell Scala modules
        // that have a facet from those that lack one.
        String facet = scalaFacet ? "    <component name=\"FacetManager\"><facet type=\"scala\" name=\"Scala\"/></component>\n" : "";
        TestSupport.write(ws, "src/" + name + "/" + name + ".iml", "<module type=\"JAVA_MODULE\" version=\"4\">\n"
                + "    <component name=\"NewModuleRootManager\">\n        <content url=\"file://$MODULE_DIR$\">\n"
                + "            <sourceFolder url=\"file://$MODULE_DIR$/src\" isTestSource=\"false\"/>\n"
                + "            <sourceFolder url=\"file://$MODULE_DIR$/tst\" isTestSource=\"true\"/>\n"
                + "        </content>\n    </component>\n" + facet + "</module>\n");
        // The package is the lower-cased name: A gives com.a, with class A in src and ATest in
        // tst.
        source(ws, "src/" + name + "/src", "com." + name.toLowerCase(), name);
        source(ws, "src/" + name + "/tst", "com." + name.toLowerCase(), name + "Test");
    }

    /** env/Name-Major/: Config with a java library target and lib/Name-Major.jar with one class entry; returns the name. */
    static String envPackage(File ws, String nameMajor) throws IOException {
        String name = config(ws, "env/", nameMajor, "javalibrary", "");
        // For example, "JUnit-4.12" gives env/JUnit-4.12/lib/JUnit-4.12.jar with the entry
        // junit/JUnit.class.
        jar(ws, "env/" + nameMajor + "/lib/" + nameMajor + ".jar", name.toLowerCase() + "/" + name + ".class");
        return name;
    }

    /**
     * Writes dir/Name[-Major]/Config (overridden packages' folders drop the major version); returns the name. The type
     * may carry more target attributes: "thirdparty; jar = log4j-1.2.17".
     */
    public static String config(File ws, String dir, String nameMajor, String type, String sections) throws IOException {
        // The split is at the last dash: "Log4j-1.2" gives name Log4j and major 1.2. A value
        // without a dash makes lastIndexOf return -1, and substring then throws.
        int dash = nameMajor.lastIndexOf('-');
        String name = nameMajor.substring(0, dash);
        String major = nameMajor.substring(dash + 1);
        // Overridden packages live in src/Name, env packages in env/Name-Major. The sections text
        // goes before the targets block, so it must end with a newline, as deps output does.
        TestSupport.write(ws, dir + (dir.equals("src/") ? name : nameMajor) + "/Config", "# -*-perl-*-\npackage." + name
                + " = {\n    interfaces = (" + major + ");\n" + sections + "    targets = {\n        " + nameMajor
                + " = { type = " + type + "; };\n    };\n};\n");
        return name;
    }

    /** A Config section: kind = { major = { deps }; }; e.g. deps("dependencies", "1.0", "Log4j = 1.2;"). */
    public static String deps(String kind, String major, String dependencies) {
        // The result ends with a newline so several sections can be concatenated.
        return "    " + kind + " = {\n        " + major + " = {\n            " + dependencies + "\n        };\n    };\n";
    }

    /** dir/the/package/Cls.java declaring the class in its package. */
    static void source(File ws, String dir, String pkg, String cls) throws IOException {
        TestSupport.write(ws, dir + "/" + pkg.replace('.', '/') + "/" + cls + ".java", "package " + pkg + ";\n\nclass " + cls + " {\n}\n");
    }

    /** A jar with one entry holding a class file's magic number. */
    static void jar(File ws, String path, String entry) throws IOException {
        File jar = new File(ws, path);
        // The parent folders are created first because FileOutputStream does not create missing
        // directories.
        jar.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[]{(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE});
        }
    }

    /**
     * The workspace most resolver tests open: A-1.0 (happytrails; needs Log4j, tests with JUnit) and B-1.0 (needs A
     * and JodaTime) overridden; Log4j-1.2, JodaTime-2.1 and JUnit-4.12 from the version set, in env/, with sources.
     */
    static void standard(File ws) throws IOException {
        // Full versions add two parts to each major, e.g. A-1.0 becomes A-1.0.3.0. The three
        // libraries are in the version set but not overridden, so they come from env/.
        versionSet(ws, "A-1.0,B-1.0", "A-1.0.3.0", "B-1.0.7.0", "JUnit-4.12.0.0", "JodaTime-2.1.0.0", "Log4j-1.2.17.0");
        // Only A declares build-system happytrails.
        overridden(ws, "A-1.0", "javalibrary", "    build-system = happytrails;\n" + deps("dependencies", "1.0", "Log4j = 1.2;")
                + deps("test-dependencies", "1.0", "JUnit = 4.12;"), false);
        overridden(ws, "B-1.0", "javalibrary", deps("dependencies", "1.0", "A = 1.0; JodaTime = 2.1;"), false);
        for (String nameMajor : new String[]{"Log4j-1.2", "JodaTime-2.1", "JUnit-4.12"}) {
            String name = envPackage(ws, nameMajor);
            source(ws, "env/" + nameMajor + "/src", name.toLowerCase(), name);
        }
    }

    /**
     * The workspace the cacher, recipe and finder tests read: A-1.0 (built: lib jar, generated-src; needs Log4j, tests
     * with JUnit) and B-1.0 (not built; needs A and JodaTime, runs with Gson) overridden, without modules; Log4j-1.2
     * (third party jar, src, generated-src), JodaTime-2.1, JUnit-4.12, Gson-2.2 in env/.
     */
    public static File built(File ws) throws IOException {
        versionSet(ws, "A-1.0,B-1.0", "A-1.0.3.0", "B-1.0.7.0", "Log4j-1.2.17.0", "JodaTime-2.1.0.0", "JUnit-4.12.0.0", "Gson-2.2.4.0");
        config(ws, "src/", "A-1.0", "javalibrary", deps("dependencies", "1.0", "Log4j = 1.2;")
                + deps("test-dependencies", "1.0", "JUnit = 4.12;"));
        source(ws, "src/A/src", "com.a", "A");
        jar(ws, "src/A/build/lib/A-1.0.jar", "com/a/A.class");
        source(ws, "src/A/build/generated-src", "com.a.gen", "AGen");
        config(ws, "src/", "B-1.0", "javalibrary", deps("dependencies", "1.0", "A = 1.0; JodaTime = 2.1;")
                + deps("runtime-dependencies", "1.0", "Gson = 2.2;"));
        source(ws, "src/B/src", "com.b", "B");
        // Log4j's target carries jar = log4j-1.2.17, so its jar is named after that attribute
        // instead of Name-Major.
        config(ws, "env/", "Log4j-1.2", "thirdparty; jar = log4j-1.2.17", "");
        jar(ws, "env/Log4j-1.2/lib/log4j-1.2.17.jar", "org/apache/log4j/Logger.class");
        source(ws, "env/Log4j-1.2/src", "org.apache.log4j", "Logger");
        source(ws, "env/Log4j-1.2/generated-src", "org.apache.log4j.gen", "Level");
        for (String nameMajor : new String[]{"JodaTime-2.1", "JUnit-4.12", "Gson-2.2"}) {
            envPackage(ws, nameMajor);
        }
        return ws;
    }

    /** The plugin's settings as the host hands saved state to the component. */
    static HappyTrailsIdeaProjectComponent configure(Project project, String workspaceRoot, String includes,
                                                     IDEADependenciesSelection selection) {
        // A fresh configuration is loaded each time, so any setting not passed here falls back to
        // PluginConfiguration's default rather than keeping an earlier value.
        PluginConfiguration configuration = new PluginConfiguration();
        configuration.setWorkspaceRoot(workspaceRoot);
        configuration.setPackageIncludes(includes);
        configuration.setIdeaDependenciesSelection(selection);
        HappyTrailsIdeaProjectComponent component = project.getComponent(HappyTrailsIdeaProjectComponent.class);
        component.loadState(configuration);
        return component;
    }

    /**
     * An AssertionError naming the module fails the test when the module is missing.
     */
    static Module module(Project project, String name) {
        for (Module module : ModuleManager.getInstance(project).getModules()) {
            if (module.getName().equals(name)) {
                return module;
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** The module's library and module entries, sorted: "BP:Log4j-1.2 COMPILE", "module A TEST". */
    static String entries(Project project, String moduleName) {
        // The TreeSet sorts the entries, making the output independent of classpath order, and
        // lists identical name-and-scope pairs once.
        TreeSet<String> result = new TreeSet<>();
        for (OrderEntry entry : ModuleRootManager.getInstance(module(project, moduleName)).getOrderEntries()) {
            if (entry instanceof LibraryOrderEntry) {
                result.add(((LibraryOrderEntry) entry).getLibraryName() + " " + ((LibraryOrderEntry) entry).getScope().name());
            } else if (entry instanceof ModuleOrderEntry) {
                ModuleOrderEntry moduleEntry = (ModuleOrderEntry) entry;
                result.add("module " + moduleEntry.getModule().getName() + " " + moduleEntry.getScope().name());
            }
        }
        return result.toString();
    }

    static String libraryNames(Project project) {
        TreeSet<String> result = new TreeSet<>();
        for (Library library : LibraryTablesRegistrar.getInstance().getLibraryTable(project).getModifiableModel().getLibraries()) {
            result.add(library.getName());
        }
        return result.toString();
    }

    static String urls(Project project, String libraryName, OrderRootType type) {
        Library library = LibraryTablesRegistrar.getInstance().getLibraryTable(project).getModifiableModel().getLibraryByName(libraryName);
        return Arrays.toString(library.getModifiableModel().getUrls(type));
    }

    /** The components of a type below a container, in layout order. */
    static <T> List<T> find(Container container, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            if (child instanceof Container) {
                result.addAll(find((Container) child, type));
            }
        }
        return result;
    }
}
