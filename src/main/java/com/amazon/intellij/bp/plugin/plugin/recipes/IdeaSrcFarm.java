/*
 * Returns, for each contributing package, the paths of the components named in the context's extra
 * string, skipping components the package does not provide. The extra string has the form
 * 'dir1.dir2|pkgs': the part before the first '|' lists components, and the optional part after it
 * lists package names. ContextData parses the string afresh in both doesContribute and
 * pathGenerator. The package list defaults to exclude mode and switches to include mode with a
 * leading '+'; with no list, every package contributes.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.path.AbstractRecipe;
import com.amazon.brazil.path.PathContext;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Caches and provides access to all or some of the directories specified in the extra field.
 * The directories are relative to the package root and should be separated by '.'.
 * The package list can be prefixed by '+' or '-' to include or exclude the packages.
 */
public class IdeaSrcFarm extends AbstractRecipe<String> {

    /**
     * Only the first occurrence splits the string; any later '|' stays in the package list.
     */
    private static final String PACKAGE_LIST_DIR_LIST_SEPARATOR = "|";

    @Override
    public String getHelp() {
        return "Caches and return the list of directories specified. You may also specify which packages do skip. Sample: 'private,generated-src|ApacheAnt' ";
    }

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion, PathContext ctx) {
        // With no extra string every package passes, so the error is raised from pathGenerator
        // instead.
        if (ctx.getExtra() == null) {
            return true; // pathGenerator explains the missing extra parameter
        }
        ContextData contextData = ContextData.buildFrom(ctx.getExtra());
        List<String> packageNames = contextData.getPackageNames();
        // Membership XOR exclusion: with 'src|+A', A gives true^false = true and B gives
        // false^false = false; with 'src|A', A gives true^true = false; with no '|' the list is
        // empty and every package gives false^true = true.
        return packageNames.contains(packageVersion.getName()) ^ contextData.isExclude();
    }

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion) {
        // Only the context-taking overload makes the decision here; this one throws on any call.
        throw new RuntimeException("unexpected");
    }

    @Override
    protected String getPathSeparator() {
        // Separator this recipe reports to the framework for its paths: a single space.
        return " ";
    }

    @Override
    protected List<String> pathGenerator(final BuiltPackageVersion packageVersion, final PathContext context) {
        if (context.getExtra() == null) {
            // A missing extra string fails the package with this recipe's own unchecked exception.
            throw new IdeaSrcFarmRequiresComponentException("The '" + getName() + "' recipe requires"
                                                            + "an extra parameter that is a comma separated list of components that you want"
                                                            + " to be downloaded.  Similar to configfarm recipe "
                                                            + "http://wiki.example?ConfigFarmRequiresComponent");
        }
        List<String> result = new ArrayList<>();
        ContextData contextData = ContextData.buildFrom(context.getExtra());
        for (String component : contextData.getDirectoryList()) {
            // Components are taken in the order listed and only if the package provides them; e.g.
            // 'private.generated-src' on a package that has only generated-src yields one path.
            if (packageVersion.doesProvideComponent(component)) {
                result.add(packageVersion.getComponentPath(component).getPath());
            }
        }
        return result;
    }

    private static class ContextData {

        private final List<String> directoryList;
        private final List<String> packageNames;
        private final boolean isExclude;

        ContextData(List<String> directoryList, List<String> packageNames, boolean isExclude) {
            this.directoryList = directoryList;
            this.packageNames = packageNames;
            this.isExclude = isExclude;
        }

        static ContextData buildFrom(String extraContext) {
            // Example: 'private.generated-src|+ApacheAnt' has '|' at index 21, giving directories
            // 'private.generated-src' and packages '+ApacheAnt', which means include mode for
            // [ApacheAnt].
            int idx = extraContext.indexOf(PACKAGE_LIST_DIR_LIST_SEPARATOR);
            List<String> packageNames = Collections.emptyList();
            String directoriesString = extraContext;
            boolean isExclude = true;

            if (idx >= 0) {
                directoriesString = extraContext.substring(0, idx);
                String packagesString = extraContext.substring(idx + 1);
                // An empty package part, as in 'src|', keeps the empty list and exclude mode, so
                // every package contributes. 'src|+' instead splits the empty remainder into a
                // single empty name in include mode, so no package contributes.
                if (packagesString.length() > 0) {
                    if (packagesString.charAt(0) == '+' || packagesString.charAt(0) == '-') {
                        isExclude = packagesString.charAt(0) == '-';
                        packagesString = packagesString.substring(1);
                    }
                    packageNames = Arrays.asList(packagesString.split(Pattern.quote(".")));
                }
            }
            // Directory names are neither trimmed nor filtered for empty segments, unlike
            // IdeaSrc's package parsing.
            List<String> directoryList = Arrays.asList(directoriesString.split(Pattern.quote(".")));
            return new ContextData(directoryList, packageNames, isExclude);
        }

        public List<String> getDirectoryList() {
            return directoryList;
        }

        public List<String> getPackageNames() {
            return packageNames;
        }

        public boolean isExclude() {
            return isExclude;
        }
    }

    /**
     * Unchecked, so it propagates out of pathGenerator without a throws clause.
     */
    private static class IdeaSrcFarmRequiresComponentException extends RuntimeException {
        private static final long serialVersionUID = 8551957452971439L;

        public IdeaSrcFarmRequiresComponentException(String msg) {
            super(msg);
        }
    }
}
