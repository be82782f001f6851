package com.amazon.intellij.bp.plugin.plugin.recipes;

/**
 * Indicates that both source and generated source components should be included
 */
public class IdeaIncludeAllSourcesPackageInfo extends IdeaPackageInfo {

    /**
     * Both answers are constant, so choosing this subclass alone decides that sources and
     * generated sources are included.
     */
    @Override
    protected boolean shouldIncludeSources() {
        return true;
    }

    @Override
    protected boolean shouldIncludeGeneratedSources() {
        return true;
    }
}
