/*
 * Searches a directory tree for Java source roots, meaning folders (or prefixes inside zip and jar
 * archives) whose nesting matches the package declared in the .java files they hold. In a
 * directory, each .java file's declared package is checked against its parent folders. If any file
 * matches, those roots are recorded and the search does not descend further. Otherwise archives in
 * the directory are scanned, and subdirectories are searched with the depth budget reduced by one.
 * All roots collect in one shared set, and directories already inside a found root are skipped.
 */
package com.amazon.intellij.bp.plugin.plugin.srcrootfinder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JavaSrcRootFinder {
    private static final Log LOG = LogFactory.getLog(JavaSrcRootFinder.class);

    /**
     * Used with matches(), so the declaration must fill the whole line. For example, "package
     * a.b;" captures "a.b", but a line with a trailing comment is ignored.
     */
    private static final Pattern PACKAGE_DECL_PATTERN = Pattern.compile("\\s*package\\s+([\\w\\.]+)\\s*;");

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * A deepLevel of 0 examines only the given directory itself, and each step down costs one. A
     * negative value yields an empty set.
     */
    public static Set<File> find(File rootOfPackageRoots, int deepLevel){
        return new JavaSrcRootFinder().findInternal(rootOfPackageRoots, deepLevel);
    }

    private Set<File> findInternal(File packageRoot, int deepLevel){

        Set<File> result = new HashSet<>();
        find(packageRoot, deepLevel, result);
        return result;
    }

    /**
     * Adds to result in place; the set is shared across the whole recursion.
     */
    private void find(File packageRoot, int deepLevel, Set<File> result){
        if( packageRoot == null || deepLevel < 0 ){
            return;
        }

        // Prevents reporting folders nested inside an already found root. Because subdirectories
        // are visited in listFiles order, a root found earlier can hide later siblings'
        // descendants only when they lie under it.
        if( isAlreadyInResult(packageRoot, result) ){
            return;
        }

        File[] javaFiles = packageRoot.listFiles(new JavaFilesFileFilter());

        Set<File> crtResult = new HashSet<>();
        // listFiles returns null when the path is not a directory or cannot be read.
        if( javaFiles == null ) {
            LOG.warn("packageRoot.listFiles returned null for: <" + packageRoot + ">");
            return;
        }
        for(File javaFile : javaFiles){
            File javaSrcRoot = getJavaSrcRoot(javaFile);
            if( javaSrcRoot != null){
                crtResult.add(javaSrcRoot);
            }
        }
        // Once a .java file here resolves to a root, archives and subdirectories of this directory
        // are not examined.
        if( crtResult.size() > 0 ){
            result.addAll(crtResult);
            return;
        }

        // Archives are only consulted when no .java file in this directory yielded a root. Each
        // archive contributes at most one root, and descent into subdirectories continues
        // afterwards.
        File[] jarFiles = packageRoot.listFiles(new ZipAndJarFilesFileFilter());
        for(File jarFile : jarFiles){
            File jarSrcRoot = getJavaSrcRootForJarFile(jarFile);
            if( jarSrcRoot != null ){
                result.add(jarSrcRoot);
            }
        }

        File[] subDirs = packageRoot.listFiles(new DirectoryFileFilter());
        if( subDirs != null ) {
            for (File subDir : subDirs) {
                find(subDir, deepLevel - 1, result);
            }
        }
    }

    /**
     * Returns a root for the first .java entry whose folder path ends with its declared package.
     * For example, entry "src/com/x/A.java" with package com.x gives "src.com.x" (length 9) minus
     * "com.x" (length 5), so extra is "src/" and the path becomes the jar path, "!" and "src/".
     */
    private File getJavaSrcRootForJarFile(File jarFile){
        try {
            ZipFile zipFile = new ZipFile(jarFile);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    String name = zipEntry.getName();
                    if (!name.endsWith(".java")) {
                        continue;
                    }
                    InputStream inputStream = zipFile.getInputStream(zipEntry);
                    try {
                        String packageName = getJavaPackageName(inputStream);
                        if (packageName == null) {
                            continue;
                        }

                        File zipEntryFile = new File(name);
                        String zipEntryPath = zipEntryFile.getParent() == null ? "" : zipEntryFile.getParent();
                        // Both separator kinds become dots so the entry path can be compared
                        // directly with the dotted package name.
                        String pathWithDots = zipEntryPath.replaceAll("/|\\\\", "\\.");
                        if (!pathWithDots.endsWith(packageName)) {
                            continue;
                        }

                        LOG.info(String.format("seem to find one %s, %s", pathWithDots, packageName));
                        String extra = zipEntryPath.substring(0, pathWithDots.length() - packageName.length());

                        return new File(jarFile + "!" + extra);
                    } finally {
                        inputStream.close();
                    }
                }
            } finally {
                zipFile.close();
            }
        } catch (Throwable e) {
            LOG.warn("Fail to find src root in file: " + jarFile, e);
        }
        return null;
    }

    private boolean isAlreadyInResult(File packageRoot, Set<File> result){
        for(File parent : result){
            if( isParentChildFileRelation(parent, packageRoot) ){
                return true;
            }
        }
        return false;
    }

    /**
     * True when child equals parent or lies beneath it, and a null on either side also counts as
     * related. The appended separator keeps "/a/src2" from matching parent "/a/src".
     */
    private boolean isParentChildFileRelation(File parent, File child){
        if( parent == child ){
            return true;
        } else if( parent == null || child == null ) {
            return true;
        }
        if( parent.getPath().equals(child.getPath()) ){
            return true;
        }
        String childAbsolutePath = child.getAbsolutePath();
        String parentAbsolutePath = parent.getAbsolutePath();
        return childAbsolutePath.startsWith(parentAbsolutePath + File.separator);
    }

    /**
     * @param javaFile - java file to use
     * @return - null if no src root or package def found
     */
    private File getJavaSrcRoot(File javaFile){
        // Only the first line matching the declaration pattern decides the result. A missing file
        // yields null.
        Scanner scanner = null;
        try {
            scanner = new Scanner(javaFile, UTF8.name());
        } catch (FileNotFoundException e) {
            return null;
        }
        try {
            Matcher m;
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();

                m = PACKAGE_DECL_PATTERN.matcher(line);
                if( m.matches() ){
                    String packageName = m.group(1);
                    return getSrcRootForPackageName(javaFile, packageName);
                }
            }
            return null;
        } finally {
            scanner.close();
        }
    }

    /**
     * Same line scan as getJavaSrcRoot, but over an archive entry's stream, returning the package
     * name itself.
     */
    private String getJavaPackageName(InputStream inputStream){
        Scanner scanner = new Scanner(inputStream, UTF8.name());
        try {
            Matcher m;
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();

                m = PACKAGE_DECL_PATTERN.matcher(line);
                if( m.matches() ){
                    return m.group(1);
                }
            }
            return null;
        } finally {
            scanner.close();
        }
    }

    /**
     * Walks up one folder per package segment, last segment first. For /p/src/com/x/A.java with
     * package com.x, "x" and then "com" match, so /p/src is returned. Any mismatch returns null.
     */
    private File getSrcRootForPackageName(File javaFile, String packageName){
        String[] packages = packageName.split(Pattern.quote("."));
        File crtDir = javaFile.getParentFile();
        for(int i=packages.length-1;i>=0;i--){
            if( !crtDir.getName().equals(packages[i]) ){
                return null;
            }
            crtDir = crtDir.getParentFile();
        }
        return crtDir;
    }
}
