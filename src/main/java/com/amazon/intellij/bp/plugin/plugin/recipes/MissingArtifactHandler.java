/*
 * Policy consulted by IdeaPackageInfo: doesContribute can veto a package up front, and
 * shouldIgnore decides whether a failure drops it.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.workspace.BuiltPackageVersion;

public interface MissingArtifactHandler {
    
    public boolean shouldIgnore(BuiltPackageVersion packageVersion);

    public boolean doesContribute(BuiltPackageVersion packageVersion);
}
