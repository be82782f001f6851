// Brazil libraries replacement: a recipe giving the folder of one build component of each package providing it.
package com.amazon.brazil.path;

import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class ComponentRecipe extends AbstractRecipe<File> {

    public abstract String getComponentName();

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion) {
        return packageVersion.doesProvideComponent(getComponentName());
    }

    @Override
    protected List<File> pathGenerator(BuiltPackageVersion packageVersion, PathContext context) {
        return Collections.singletonList(packageVersion.requireComponentPath(getComponentName(),
                "The " + getName() + " recipe lists it."));
    }
}
