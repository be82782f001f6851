package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.util.Collection;

/**
 * Interface for generating classpath jars along with missing packages handling.
 */
public interface IdeaClassPathGenerator {
    /**
     * The function to decide whether a package version should be contributed to the classpath.
     *
     * @param packageVersion the package for which we check if it contributes to the classpath
     * @return true if the package contributes to the classpath
     */
    boolean doesContribute(BuiltPackageVersion packageVersion);

    /**
     * Return the paths to the jar components for the given package version.
     *
     * @param bpv the built package version
     * @return the path to the jar components for a package
     */
    Collection<String> getJarPaths(BuiltPackageVersion bpv);
}
