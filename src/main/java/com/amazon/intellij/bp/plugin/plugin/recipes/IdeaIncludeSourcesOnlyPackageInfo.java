package com.amazon.intellij.bp.plugin.plugin.recipes;

/**
 * Indicates that only source components should be included
 */
public class IdeaIncludeSourcesOnlyPackageInfo extends IdeaPackageInfo {

    /**
     * Constant answers: sources are included, generated sources never.
     */
    @Override
    protected boolean shouldIncludeSources() {
        return true;
    }

    @Override
    protected boolean shouldIncludeGeneratedSources() {
        return false;
    }
}
