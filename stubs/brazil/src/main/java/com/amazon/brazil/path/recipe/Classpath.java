// Brazil libraries replacement: the classpath recipe: the jars (in the lib component) that each package's
// Config targets build (java, third party and zinterface variants). A package let through without its lib
// component (a missing artifact a caller chose to ignore) gives no jars.
package com.amazon.brazil.path.recipe;

import com.amazon.brazil.common.PackageTarget;
import com.amazon.brazil.path.AbstractRecipe;
import com.amazon.brazil.path.PathContext;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.util.ArrayList;
import java.util.List;

public class Classpath extends AbstractRecipe<String> {
    private static final ClasspathVariant[] VARIANTS = {
            new JavaClasspathVariant(), new ThirdPartyClasspathVariant(), new ZInterfaceClasspathVariant()};

    /** Contributes when the Config declares jars; then the lib component must exist. */
    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion) {
        if (jarNames(packageVersion).isEmpty()) {
            return false;
        }
        packageVersion.requireComponentPath("lib", "When trying to generate the '" + getName()
                + "' brazil path recipe, we determined that the Config declares jar build artifacts");
        return true;
    }

    @Override
    protected List<String> pathGenerator(BuiltPackageVersion packageVersion, PathContext context) {
        List<String> result = new ArrayList<String>();
        if (!packageVersion.doesProvideComponent("lib")) {
            return result;
        }
        for (String jarName : jarNames(packageVersion)) {
            result.add(packageVersion.requireArtifactPath("lib", jarName + ".jar").getPath());
        }
        return result;
    }

    private static List<String> jarNames(BuiltPackageVersion packageVersion) {
        List<String> result = new ArrayList<String>();
        for (PackageTarget target : packageVersion.getConfigFile().getTargetsByName().values()) {
            for (ClasspathVariant variant : VARIANTS) {
                if (variant.isJarProducing(target)) {
                    result.addAll(variant.getJarNames(target));
                }
            }
        }
        return result;
    }
}
