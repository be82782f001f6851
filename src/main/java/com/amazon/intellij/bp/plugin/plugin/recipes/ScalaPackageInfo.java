/*
 * Extra jar source for IdeaPackageInfo: for one Scala version fixed at construction, it lists the
 * package's Scala jars as absolute paths inside that version's component directory.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.path.recipe.ScalaClasspath;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;

/**
 * Provides the paths of the Scala jars of a package for the given Scala version.
 */
public class ScalaPackageInfo extends ScalaClasspath implements IdeaClassPathGenerator {

    private final String scalaVersion;

    public ScalaPackageInfo(String scalaVersion) {
        this.scalaVersion = scalaVersion;
    }

    @Override
    public boolean doesContribute(BuiltPackageVersion builtPackageVersion) {
        return super.doesContribute(builtPackageVersion);
    }
    @Override
    public List<String> getJarPaths(BuiltPackageVersion packageVersion) {
        SortedSet<String> jarNames = getJarNames(packageVersion, scalaVersion);
        // The component name joins 'Scala' and the version, e.g. version 2.11 gives component
        // 'Scala2.11', and jar name foo becomes foo.jar in that directory.
        File scalaLibDir = packageVersion.getComponentPath("Scala" + scalaVersion);
        // The LinkedList keeps the sorted order of jarNames.
        List<String> paths = new LinkedList<String>();
        for (String jarName : jarNames) {
            File scalaJar = new File(scalaLibDir, jarName+".jar");
            paths.add(scalaJar.getAbsolutePath());
        }
        return paths;
    }
}
