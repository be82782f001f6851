/*
 * Produces, for each package it is applied to, the paths of all its components except the one
 * named "private", joined by spaces. Contribution is decided only through the context overload,
 * which accepts every package, while the one-argument overload throws. A package whose components
 * can't be read is logged as a warning and yields no paths, rather than stopping the whole
 * listing.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.path.AbstractRecipe;
import com.amazon.brazil.path.PathContext;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Lists the component paths of every package except the private component, ignoring packages that fail.
 */
public class IdeaFullDownload extends AbstractRecipe<String> {
    private static final String PACKAGE_LIST_DIR_LIST_SEPARATOR = "|";

    private static final Log LOG = LogFactory.getLog(IdeaFullDownload.class);

    @Override
    public String getHelp() {
        return "Caches all packages components.";
    }

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion, PathContext ctx) {
        return true;
    }

    /**
     * should never be called.
     */
    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion) {
        throw new UnsupportedOperationException("not expected");
    }

    @Override
    protected String getPathSeparator() {
        return " ";
    }

    @Override
    protected List<String> pathGenerator(BuiltPackageVersion packageVersion, PathContext context) {
        try {
            List<String> result = new ArrayList<>();
            Set<String> components = packageVersion.getComponentNames();
            for (String component : components) {
                // The private component is left out, and every other component name adds its path.
                if ("private".equals(component)) {
                    continue;
                }

                result.add(packageVersion.getComponentPath(component).getPath());
            }

            return result;
        } catch (RuntimeException e) {
            // A runtime failure on any component discards the paths already gathered for this
            // package, and the empty list below is returned instead.
            LOG.warn(String.format("Exception caught when trying to cache <%s>. Ignoring it.", packageVersion.getNameMajorVersion()), e);
        }

        return Collections.emptyList();
    }
}
