/*
 * Treats failures of workspace packages as ignorable while letting every package contribute; since
 * IdeaPackageInfo checks shouldIgnore first, a failing workspace package is dropped rather than
 * kept with partial data.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.workspace.BuiltPackageVersion;
import com.amazon.brazil.workspace.WorkspacePackageVersion;

import java.io.Serializable;

/**
 * Ignores missing artifacts of packages that are part of the workspace.
 */
public class IgnoreLocalOverriddenPackagesMissingArtifactHandler
    implements
        MissingArtifactHandler,
        Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public boolean shouldIgnore(final BuiltPackageVersion packageVersion) {
        return packageVersion instanceof WorkspacePackageVersion;
    }

    @Override
    public boolean doesContribute(final BuiltPackageVersion packageVersion) {
        return true;
    }
}
