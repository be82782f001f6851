/*
 * Used with File.listFiles, keeps only directories; paths that don't exist are rejected.
 */
package com.amazon.intellij.bp.plugin.plugin.srcrootfinder;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories.
 */
public class DirectoryFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
