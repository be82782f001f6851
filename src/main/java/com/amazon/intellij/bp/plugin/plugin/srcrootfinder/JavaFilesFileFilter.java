/*
 * Keeps regular files whose name ends in .java, case-sensitively, so Main.JAVA and directories are
 * rejected.
 */
package com.amazon.intellij.bp.plugin.plugin.srcrootfinder;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts java source files.
 */
public class JavaFilesFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".java");
    }
}
