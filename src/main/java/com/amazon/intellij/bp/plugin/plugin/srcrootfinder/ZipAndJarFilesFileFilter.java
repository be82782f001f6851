/*
 * Keeps regular files named .zip or .jar in any case: LIB.JAR passes, a directory named lib.jar
 * fails.
 */
package com.amazon.intellij.bp.plugin.plugin.srcrootfinder;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts zip and jar files.
 */
public class ZipAndJarFilesFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".zip") || name.endsWith(".jar"));
    }
}
