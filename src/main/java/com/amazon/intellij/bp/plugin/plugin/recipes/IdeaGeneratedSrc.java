/*
 * Supplies the generated-src component paths of packages and absorbs runtime failures, so one
 * broken package can't break the whole path. Non-workspace packages defer to the base check, while
 * workspace packages contribute only when the context extra is exactly "all". An exception in the
 * check or in path generation is logged as a warning and treated as no contribution or no paths.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.path.ComponentRecipe;
import com.amazon.brazil.path.PathContext;
import com.amazon.brazil.workspace.BuiltPackageVersion;
import com.amazon.brazil.workspace.WorkspacePackageVersion;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class is a wrapper around ComponentRecipe for the generated-src component that handles exceptions
 * when getting the component fails. Workspace packages only contribute when the extra is "all".
 */
public class IdeaGeneratedSrc extends ComponentRecipe {

    private static final Log LOG = LogFactory.getLog(IdeaGeneratedSrc.class);

    @Override
    protected List<File> pathGenerator(BuiltPackageVersion packageVersion, PathContext context) {
        try {
            return super.pathGenerator(packageVersion, context);
        } catch (RuntimeException e) {
            LOG.warn(String.format("Exception caught when trying to cache <%s>", packageVersion.getNameMajorVersion()), e);
            return Collections.emptyList();
        }
    }

    @Override
    public String getComponentName() {
        return "generated-src";
    }

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion, PathContext ctx) {
        String extra = ctx.getExtra();
        try {
            // For example, a workspace package with extra "all" goes on to the base check, while
            // one with a null or other extra gets false without calling it. The base call is the
            // one-argument overload, so the context is not passed on.
            return !(packageVersion instanceof WorkspacePackageVersion) || extra != null && extra.equals("all")
                    ? super.doesContribute(packageVersion)
                    : false;
        } catch (RuntimeException e) {
            LOG.warn(String.format("Exception caught when trying to cache <%s>", packageVersion.getNameMajorVersion()), e);
        }
        return false;
    }
}
