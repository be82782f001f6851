// Brazil libraries replacement: the Scala classpath recipe: packages whose Config has Scala library targets
// (type = scalalibrary) build their jars into the component "Scala<version>".
package com.amazon.brazil.path.recipe;

import com.amazon.brazil.common.PackageTarget;
import com.amazon.brazil.path.AbstractRecipe;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.util.SortedSet;
import java.util.TreeSet;

public class ScalaClasspath extends AbstractRecipe<String> {
    private static final ClasspathVariant SCALA = new ClasspathVariant("scala", "scalalibrary") { };

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion) {
        return !getJarNames(packageVersion, null).isEmpty();
    }

    /** The jar names of the package's Scala library targets (the same names for every Scala version). */
    protected SortedSet<String> getJarNames(BuiltPackageVersion packageVersion, String scalaVersion) {
        SortedSet<String> result = new TreeSet<String>();
        for (PackageTarget target : packageVersion.getConfigFile().getTargetsByName().values()) {
            if (SCALA.isJarProducing(target)) {
                result.addAll(SCALA.getJarNames(target));
            }
        }
        return result;
    }
}
