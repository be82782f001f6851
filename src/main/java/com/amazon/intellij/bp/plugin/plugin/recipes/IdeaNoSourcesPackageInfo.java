package com.amazon.intellij.bp.plugin.plugin.recipes;

/**
 * Indicates that neither source nor generated source components should be included
 */
public class IdeaNoSourcesPackageInfo extends IdeaPackageInfo {

    /**
     * Constant answers: neither sources nor generated sources are ever included.
     */
    @Override
    protected boolean shouldIncludeSources() {
        return false;
    }

    @Override
    protected boolean shouldIncludeGeneratedSources() {
        return false;
    }
}
