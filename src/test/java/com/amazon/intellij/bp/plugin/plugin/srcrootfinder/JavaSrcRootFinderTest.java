/*
 * Checks that JavaSrcRootFinder.find derives a source root from each Java file whose package
 * declaration matches its folders, both in the package tree and inside a sources jar, and ignores
 * the misleading files.
 */
package com.amazon.intellij.bp.plugin.plugin.srcrootfinder;

import static org.junit.Assert.assertEquals;

import com.amazon.intellij.bp.plugin.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaSrcRootFinderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsSourceRootsBelowPackageFolderAndInsideSourcesJar() throws Exception {
        File pkg = tmp.newFolder("Pkg");
        // Package com.foo in src/java/com/foo makes src/java the root.
        TestSupport.write(pkg, "src/java/com/foo/Foo.java", "package com.foo;\n\npublic class Foo {}\n");
        // a package declaration not matching its folders, and one in a non-java file, give no root
        TestSupport.write(pkg, "misc/Other.java", "package other;\n");
        TestSupport.write(pkg, "misc/notes/readme.txt", "package notes;\n");
        File jar = new File(pkg, "lib/Pkg-sources.jar");
        jar.getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar));
        try {
            // Package com.baz inside sources/com/baz makes sources/ the root within the jar,
            // reported as the jar path followed by '!sources/'.
            zip.putNextEntry(new ZipEntry("sources/com/baz/Baz.java"));
            zip.write("package com.baz;\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } finally {
            zip.close();
        }

        assertEquals(new HashSet<File>(Arrays.asList(new File(pkg, "src/java"), new File(jar + "!sources/"))),
                JavaSrcRootFinder.find(pkg, 10));
    }
}
