// Brazil libraries replacement: the src recipe: each package's source folder; a package without one fails it.
package com.amazon.brazil.path.recipe;

import com.amazon.brazil.path.AbstractRecipe;
import com.amazon.brazil.path.PathContext;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class Src extends AbstractRecipe<String> {

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion) {
        return true;
    }

    @Override
    protected List<String> pathGenerator(BuiltPackageVersion packageVersion, PathContext context) {
        File sources = packageVersion.getSourcePath();
        if (sources == null) {
            throw new IllegalStateException(packageVersion.getNameMajorVersion() + " has no sources");
        }
        return Collections.singletonList(sources.getPath());
    }
}
