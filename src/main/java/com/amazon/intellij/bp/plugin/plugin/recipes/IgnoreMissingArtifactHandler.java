/*
 * The most permissive handler and IdeaPackageInfo's default: every package contributes, and any
 * package whose path generation fails is dropped instead of failing the recipe.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.io.Serializable;

public class IgnoreMissingArtifactHandler implements
        MissingArtifactHandler,
        Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean shouldIgnore(BuiltPackageVersion packageVersion) {
        return true;
    }

    @Override
    public boolean doesContribute(BuiltPackageVersion packageVersion) {
        return true;
    }
}
