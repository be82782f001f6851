package com.amazon.intellij.bp.plugin.plugin.outdirfinder;

import com.amazon.intellij.bp.plugin.plugin.srcrootfinder.DirectoryFileFilter;
import com.amazon.intellij.bp.plugin.plugin.srcrootfinder.JavaFilesFileFilter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Guesses a module's compiled output dirs. It samples a few java files from the source roots,
 * derives the .class paths they should produce, and searches under a root for the dirs that hold
 * the most of them.
 */
public class OutDirFinder {

    private static final Log LOG = LogFactory.getLog(OutDirFinder.class);

    public static class Result {
        private final File outputPath;
        private final File testOutputPath;

        public Result(File main, File testsOutputDir) {
            this.outputPath = main;
            this.testOutputPath = testsOutputDir;
        }

        public File getSourceOutputPath() {
            return outputPath;
        }

        public File getTestOutputPath() {
            return testOutputPath;
        }
    }

    // number of class files found and the number of bytes of those class files
    static class Item {
        int count = 0;
        long bytes = 0;
    }

    /**
     * Never throws: an IOException is logged and both paths come back null. Either path can also
     * be null when no matching dir is found.
     */
    public Result detectOutputs(File rootOfOutputPaths, List<File> srcRoots, List<File> testSrcRoots) {
        System.out.println(String.format("detectOutputs rootOfOutputPaths = <%s>, srcRoots = <%s>, testSrcRoots = <%s>",
                rootOfOutputPaths, srcRoots, testSrcRoots));

        Result result = new Result(null, null);
        try {
            result = doDetectOutputs(rootOfOutputPaths, srcRoots, testSrcRoots);
        } catch (IOException e) {
            LOG.error("detectOutputs detected exception: ", e);
            e.printStackTrace();
        }

        System.out.println(String.format("detectOutputs returning (<%s>, <%s>)", result.getSourceOutputPath(), result.getTestOutputPath()));
        return result;
    }

    private Result doDetectOutputs(File rootOfOutputPaths, List<File> srcRoots, List<File> testSrcRoots) throws IOException {
        // Sources and tests are sampled separately so each gets its own output dir, although both
        // are searched under the same root.
        List<String> sourceJavaFiles = findSampleSourceJavaFiles(srcRoots);
        List<String> testSourceJavaFiles = findSampleSourceJavaFiles(testSrcRoots);

        File srcOutputPath = detectOutputPath(rootOfOutputPaths, sourceJavaFiles);
        File testOutputPath = detectOutputPath(rootOfOutputPaths, testSourceJavaFiles);

        return new Result(srcOutputPath, testOutputPath);
    }

    private File detectOutputPath(File rootOfOutputPaths, List<String> sourceJavaFiles) {
        // find .class files that are supposed to exist in the classes dir
        // for example, class Foo in package com.foo.bar will produce a class file in com/foo/bar/Foo.class
        Map<String, List<String>> expectedFilesByRootDir = prepareExpectedClassNames(sourceJavaFiles);

        // try to find one classes dir that's best for all the expected class files found above. Null if there is no such dir found
        // we have a different dir (and value) for test and for source output dirs
        Map<File, Item> outputPaths = new HashMap<>();
        detectOutputs(rootOfOutputPaths, expectedFilesByRootDir, outputPaths);


        if (outputPaths.size() > 1) {
            System.out.println(String.format("more than one output paths detected for rootOfOutputPath = <%s>, count = %d", rootOfOutputPaths, outputPaths.size()));
            System.out.println("outputPaths = " + outputPaths);
        }

        Item crtItem = new Item();
        File result = null;
        // find out which output dir is best.
        for (Map.Entry<File, Item> entry : outputPaths.entrySet()) {
            // More matched class files wins. On an equal count, fewer total bytes wins. Example: A
            // (5 files, 900 bytes) vs B (5 files, 700 bytes) picks B. An empty map returns null.
            if (result == null
                    || crtItem.count < entry.getValue().count
                    || (crtItem.count == entry.getValue().count && crtItem.bytes > entry.getValue().bytes)) {
                crtItem = entry.getValue();
                result = entry.getKey();
            } else if (crtItem.count == entry.getValue().count && crtItem.bytes == entry.getValue().bytes) {
                // on a tie, move away from a dir whose path contains "coverage"
                if (result.getPath().contains("coverage")) {
                    // The new entry replaces a "coverage" dir even if its own path also contains
                    // "coverage". Ties are met in HashMap order, which is not fixed.
                    result = entry.getKey();
                }
            }
        }

        return result;
    }

    /**
     * @param rootOfOutputPaths a dir below the root of the Intellij module's output dir's
     *                          it could be the root of the output dir's as well. This is where to start looking for the expected
     *                          files and directories.
     * @param expectedFilesByRootDir Expected class files organized by the first directory inside the classes dir. For example,
     *                               class Foo in package com.foo.bar will produce a class file in com/foo/bar/Foo.class,
     *                               so foo/bar/Foo.class is expected in the 'com' directory.
     *
     * @param outputPaths output paths where .class files are found. May be multiple such root output paths
     */
    void detectOutputs(File rootOfOutputPaths, Map<String, List<String>> expectedFilesByRootDir, Map<File, Item> outputPaths) {
        // find the first subdir of classes that represent for example moduleName/classes/com
        String name = rootOfOutputPaths.getName();
        // Any directory at any depth whose name equals a first package segment is tried, e.g.
        // every dir named "com".
        List<String> expectedFiles = expectedFilesByRootDir.get(name);
        if (expectedFiles != null && expectedFiles.size() > 0) {
            Item item = new Item();
            for (String expectedFile : expectedFiles) {
                // make sure that moduleName/classes/com/foo/bar/Foo.class exists
                File file = new File(rootOfOutputPaths, expectedFile);
                if (file.exists() && file.isFile()) {
                    item.count++;
                    item.bytes += file.length();
                }
            }

            // The key is the parent, e.g. classes/com gives classes. If two first-segment dirs
            // share a parent, such as com and org, the later put replaces the earlier Item instead
            // of adding to it.
            if (item.count > 0) {
                // found one root dir of output
                outputPaths.put(rootOfOutputPaths.getParentFile(), item);
            }
        }

        // iterate through the directory structure
        File[] dirs = rootOfOutputPaths.listFiles(new DirectoryFileFilter());
        // The walk continues below a match and covers the whole tree. listFiles returns null for a
        // non-directory or an I/O error.
        if (dirs != null && dirs.length > 0) {
            for (File dir : dirs) {
                detectOutputs(dir, expectedFilesByRootDir, outputPaths);
            }
        }
    }

    /**
     * Find the expected relative class file names given the input java file names.
     * @param sourceJavaFiles a list of java files inside a src root.
     * @return the expected relative class file names given the input java file names.
     */
    Map<String, List<String>> prepareExpectedClassNames(List<String> sourceJavaFiles) {
        Map<String, List<String>> result = new HashMap<>();

        for (String sourceJavaFile : sourceJavaFiles) {
            // for example:
            // /com/foo/bar/Foo.java -> ["", "com", "foo/bar/Foo.java"]
            String[] values = sourceJavaFile.split("/|\\\\", 3);
            if (values.length != 3) {
                continue;
            }

            // how we get the root directory name? /com/foo/bar/Foo.java -> com
            String dirName = values[1];
            // reconstruct the expected .class file name from it. e.g foo/bar/Foo.class
            String className = values[2];
            // Drops the last 4 characters and keeps the dot, so "Foo.java" becomes "Foo.class".
            // This relies on the name ending in "java".
            className = className.substring(0, className.length() - 4) + "class";

            // find the list of classes under the given root directory
            List<String> classNames = result.get(dirName);
            if (classNames == null) {
                classNames = new ArrayList<>();
                result.put(dirName, classNames);
            }

            classNames.add(className);
        }

        return result;
    }

    /**
     * Find sample source java files inside each of the given src roots.
     * @param srcRoots the src roots where the java files can be found.
     * @return the sample source java files found in all src roots.
     */
    private List<String> findSampleSourceJavaFiles(List<File> srcRoots) throws IOException {
        List<String> result = new ArrayList<>();
        for (File srcRoot : srcRoots) {
            result.addAll(findSampleSourceJavaFiles(srcRoot));
        }

        return result;
    }

    /**
     * Find some sample java source files inside a src root. They don't have to be perfectly
     * representative but this should gives use the right direction.
     * At most 3 files are taken from each directory, and once sample files are found, the search
     * goes at most 2 directory levels deeper.
     * @param srcRoot a src root where we can find sample java files.
     * @return the source java sample file names.
     */
    private List<String> findSampleSourceJavaFiles(File srcRoot) throws IOException {
        return findSampleSourceJavaFiles(srcRoot, srcRoot, 0);
    }

    /**
     * Recursively try to find some source file
     * @param srcRoot the root source directory.
     * @param crtSrcRoot the directory currently visited.
     * @param level the number of directory levels we are at.
     * @return the java files found in all source root directories.
     */
    List<String> findSampleSourceJavaFiles(File srcRoot, File crtSrcRoot, int level) throws IOException {
        // Both paths are made canonical so that cutting off the root's length leaves the relative
        // part, including its leading separator.
        String rootCanonicalPath = srcRoot.getCanonicalPath();

        List<String> result = new ArrayList<>();
        // make sure we don't go deep in the src root directory
        if (level > 2) {
            return result;
        }

        // find the java files inside the currently visited directory
        File[] files = crtSrcRoot.listFiles(new JavaFilesFileFilter());
        if (files != null && files.length > 0) {
            // at most 3 matches
            for (int i = 0; i < Math.min(3, files.length); i++) {
                File file = files[i];
                String srcCanonicalPath = file.getCanonicalPath();
                // with the src root /s1/src/java, the actual source file /s1/src/java/com/foo/Foo.java
                // becomes /com/foo/Foo.java
                String relativeFileName = srcCanonicalPath.substring(rootCanonicalPath.length(), srcCanonicalPath.length());
                result.add(relativeFileName);
            }
        }

        // recurse inside directories; the level only starts growing once java files have been found
        File[] dirs = crtSrcRoot.listFiles(new DirectoryFileFilter());
        if (dirs != null) {
            int nextLevel = level;
            // Here result holds only this dir's own files, because recursion has not happened yet.
            // Once the level is above 0, it keeps growing even through dirs without java files.
            if (level > 0 || result.size() > 0) {
                nextLevel = level + 1;
            }
            for (File dir : dirs) {
                result.addAll(findSampleSourceJavaFiles(srcRoot, dir, nextLevel));
            }
        }

        return result;
    }
}
