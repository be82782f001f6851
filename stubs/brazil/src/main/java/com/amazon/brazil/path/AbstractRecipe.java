// Brazil libraries replacement: a BrazilPath recipe: for each package of a closure that contributes, the path items
// it generates. The context-taking doesContribute/pathGenerator default to the plain ones.
package com.amazon.brazil.path;

import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRecipe<T> {

    /** The recipe's name: its class name in lower case (e.g. "ideasrc"). */
    public String getName() {
        return getClass().getSimpleName().toLowerCase();
    }

    public String getHelp() {
        return getName();
    }

    /** The separator used between the items when the path is written as one string. */
    protected String getPathSeparator() {
        return File.pathSeparator;
    }

    protected abstract boolean doesContribute(BuiltPackageVersion packageVersion);

    protected boolean doesContribute(BuiltPackageVersion packageVersion, PathContext context) {
        return doesContribute(packageVersion);
    }

    protected List<T> pathGenerator(BuiltPackageVersion packageVersion) {
        throw new UnsupportedOperationException("The " + getName() + " recipe needs a path context");
    }

    protected List<T> pathGenerator(BuiltPackageVersion packageVersion, PathContext context) {
        return pathGenerator(packageVersion);
    }

    /** Runs the recipe over the closure, in closure order. */
    List<T> generate(List<BuiltPackageVersion> closure, PathContext context) {
        List<T> result = new ArrayList<T>();
        for (BuiltPackageVersion packageVersion : closure) {
            if (doesContribute(packageVersion, context)) {
                result.addAll(pathGenerator(packageVersion, context));
            }
        }
        return result;
    }
}
