/*
 * Immutable record of one module's output-path change, for either production or test output, plus
 * the rule for whether the change should be applied.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.module.Module;

import java.io.File;

public class OutputPathChangeItem {
    private final Module module;
    private final boolean isTest;
    private final File oldOutputPath;
    private final File newOutputPath;

    public OutputPathChangeItem(final Module module, final boolean test, final File oldOutputPath, final File newOutputPath) {
        this.module = module;
        isTest = test;
        this.oldOutputPath = oldOutputPath;
        this.newOutputPath = newOutputPath;
    }

    public Module getModule() {
        return module;
    }

    public boolean isTest() {
        return isTest;
    }

    public File getOldOutputPath() {
        return oldOutputPath;
    }

    public File getNewOutputPath() {
        return newOutputPath;
    }

    /**
     * True only when a new path exists and differs from the old one by File.equals, which compares
     * path strings without resolving them. For example, old null with new /out gives true, while
     * equal paths or a null new path give false.
     */
    public boolean shouldUpdate() {
        return newOutputPath != null && !newOutputPath.equals(oldOutputPath);
    }

    public boolean isNewOutputPathAvailable() {
        return newOutputPath != null;
    }

}
