/*
 * Builds a package with two sources and one test, plus a build/private tree holding several
 * candidate class folders. It then checks that OutDirFinder picks the folder whose class files
 * match the most sources, and picks test-classes for the tests. Two folders tie, and the test
 * arranges the HashMap order so the coverage folder is met first, which makes the tie break
 * observable.
 */
package com.amazon.intellij.bp.plugin.plugin.outdirfinder;

import static org.junit.Assert.assertEquals;

import com.amazon.intellij.bp.plugin.TestSupport;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OutDirFinderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void picksFolderWithMostExpectedClassFilesAndLeavesCoverageOnATie() throws Exception {
        File pkg = tmp.newFolder("Pkg");
        TestSupport.write(pkg, "src/com/foo/A.java", "package com.foo;");
        TestSupport.write(pkg, "src/com/foo/B.java", "package com.foo;");
        TestSupport.write(pkg, "tst/com/foo/ATest.java", "package com.foo;");
        File build = new File(pkg, "build/private");
        // the finder keeps its candidates in a HashMap: name the right folder so the coverage one comes first
        String classes = "classes";
        // Tries classes, classes0, classes1 and so on until File hashing puts coverage first; the
        // chosen name is also the expected output folder.
        for (int i = 0; !coverageFirst(build, classes); i++) {
            classes = "classes" + i;
        }
        // Both folders hold A.class and B.class, a count of two each, while other holds only
        // A.class.
        for (String dir : new String[]{classes, "coverage"}) {
            TestSupport.write(build, dir + "/com/foo/A.class", "AAAA");
            TestSupport.write(build, dir + "/com/foo/B.class", "BBBB");
        }
        TestSupport.write(build, "other/com/foo/A.class", "A");
        TestSupport.write(build, "test-classes/com/foo/ATest.class", "T");

        OutDirFinder.Result result = new OutDirFinder().detectOutputs(new File(pkg, "build"),
                Collections.singletonList(new File(pkg, "src")), Collections.singletonList(new File(pkg, "tst")));

        assertEquals(new File(build, classes), result.getSourceOutputPath());
        assertEquals(new File(build, "test-classes"), result.getTestOutputPath());
    }

    private static boolean coverageFirst(File build, String classes) {
        // Fills two HashMaps in opposite insertion orders, with other included, and requires
        // coverage to come before the classes folder in both iterations.
        File[] keys = {new File(build, classes), new File(build, "coverage"), new File(build, "other")};
        Map<File, Boolean> forward = new HashMap<>();
        Map<File, Boolean> backward = new HashMap<>();
        for (int i = 0; i < keys.length; i++) {
            forward.put(keys[i], true);
            backward.put(keys[keys.length - 1 - i], true);
        }
        return firstOf(forward, keys).equals(keys[1]) && firstOf(backward, keys).equals(keys[1]);
    }

    /**
     * Returns whichever of keys[0] and keys[1] the iteration reaches first, or null only if
     * neither is in the map.
     */
    private static File firstOf(Map<File, Boolean> map, File[] keys) {
        for (File key : map.keySet()) {
            if (key.equals(keys[0]) || key.equals(keys[1])) {
                return key;
            }
        }
        return null;
    }
}
