package com.amazon.intellij.bp.plugin.plugin.cache;

import com.amazon.intellij.bp.plugin.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the Brazil workspace (DESIGN.md section 3) the cacher, recipe and finder tests read: A-1.0 (built: lib jar,
 * generated-src; needs Log4j, tests with JUnit) and B-1.0 (not built; needs A and JodaTime, runs with Gson)
 * overridden; Log4j-1.2 (third party jar, src, generated-src), JodaTime-2.1, JUnit-4.12, Gson-2.2 in env/.
 */
public final class BrazilWorkspace {
    private BrazilWorkspace() {
    }

    public static File write(File ws) throws IOException {
        TestSupport.write(ws, "packageInfo", "# workspace\npackages = {\n    A-1.0 = .;\n    B-1.0 = .;\n};\nversionSet = Test/live;\n");
        TestSupport.write(ws, "versionSet", "# Test/live\nA-1.0.3.0\nB-1.0.7.0\nLog4j-1.2.17.0\nJodaTime-2.1.0.0\n"
                + "JUnit-4.12.0.0\nGson-2.2.4.0\n");
        config(ws, "src/A", "A", "1.0", deps("dependencies", "Log4j = 1.2;") + deps("test-dependencies", "JUnit = 4.12;"),
                "A-1.0 = { type = javalibrary; }");
        source(ws, "src/A/src", "com.a", "A");
        jar(ws, "src/A/build/lib/A-1.0.jar", "com/a/A.class");
        source(ws, "src/A/build/generated-src", "com.a.gen", "AGen");
        config(ws, "src/B", "B", "1.0", deps("dependencies", "A = 1.0; JodaTime = 2.1;") + deps("runtime-dependencies", "Gson = 2.2;"),
                "B-1.0 = { type = javalibrary; }");
        source(ws, "src/B/src", "com.b", "B");
        config(ws, "env/Log4j-1.2", "Log4j", "1.2", "", "Log4j-1.2 = { type = thirdparty; jar = log4j-1.2.17; }");
        jar(ws, "env/Log4j-1.2/lib/log4j-1.2.17.jar", "org/apache/log4j/Logger.class");
        source(ws, "env/Log4j-1.2/src", "org.apache.log4j", "Logger");
        source(ws, "env/Log4j-1.2/generated-src", "org.apache.log4j.gen", "Level");
        envPackage(ws, "JodaTime", "2.1");
        envPackage(ws, "JUnit", "4.12");
        envPackage(ws, "Gson", "2.2");
        return ws;
    }

    /** A dependency section of the current major version: kind = { 1.0 = { ... }; }; */
    public static String deps(String kind, String dependencies) {
        return "    " + kind + " = {\n        1.0 = { " + dependencies + " };\n    };\n";
    }

    public static void config(File ws, String dir, String name, String major, String sections, String target) throws IOException {
        TestSupport.write(ws, dir + "/Config", "# -*-perl-*-\npackage." + name + " = {\n    interfaces = (" + major + ");\n"
                + sections + "    targets = {\n        " + target + ";\n    };\n};\n");
    }

    static void envPackage(File ws, String name, String major) throws IOException {
        config(ws, "env/" + name + "-" + major, name, major, "", name + "-" + major + " = { type = javalibrary; }");
        jar(ws, "env/" + name + "-" + major + "/lib/" + name + "-" + major + ".jar", name.toLowerCase() + "/" + name + ".class");
    }

    static void source(File ws, String dir, String pkg, String cls) throws IOException {
        TestSupport.write(ws, dir + "/" + pkg.replace('.', '/') + "/" + cls + ".java", "package " + pkg + ";\n\nclass " + cls + " {\n}\n");
    }

    public static void jar(File ws, String path, String entry) throws IOException {
        File jar = new File(ws, path);
        jar.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(new byte[]{(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE});
        }
    }
}
