// Brazil libraries replacement: BrazilPath of a locally overridden package: its dependency closures over the
// workspace's version set, and the paths recipes generate over them. Version set (not overridden) packages of a
// closure are logged as "Caching <full version>" on the java.util.logging logger com.amazon.brazil.pkgcacher.
package com.amazon.brazil.path;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.workspace.BuiltPackageVersion;
import com.amazon.brazil.workspace.Workspace;
import com.amazon.brazil.workspace.WorkspacePackageVersion;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.logging.Logger;

public class BrazilPath {
    private static final Logger CACHER_LOG = Logger.getLogger("com.amazon.brazil.pkgcacher");

    private final WorkspacePackageVersion packageVersion;
    private boolean validateGraphs = true;

    public BrazilPath(WorkspacePackageVersion packageVersion) {
        this.packageVersion = packageVersion;
    }

    /**
     * true: a dependency missing from the version set, or two major versions of one package in a closure, throw;
     * false: missing dependencies are left out.
     */
    public void setValidateGraphs(boolean validateGraphs) {
        this.validateGraphs = validateGraphs;
    }

    /** Knows "package-build-root": the package's build folder, <ws>/src/<Name>/build. */
    public String expandVariable(String variable) {
        if (!"package-build-root".equals(variable)) {
            throw new IllegalArgumentException("Unknown BrazilPath variable: " + variable);
        }
        return new File(packageVersion.getWorkspace().getRoot(), "src/" + packageVersion.getName() + "/build").getPath();
    }

    public <T> List<T> generatePath(DependencyClosureType closureType, AbstractRecipe<T> recipe) {
        return generatePath(closureType, recipe, null);
    }

    /** The recipe's items for each contributing package of the closure; extra is the recipe's extra text. */
    public <T> List<T> generatePath(DependencyClosureType closureType, AbstractRecipe<T> recipe, String extra) {
        List<BuiltPackageVersion> closure = closure(closureType);
        for (BuiltPackageVersion version : closure) {
            if (!(version instanceof WorkspacePackageVersion)) {
                CACHER_LOG.info("Caching " + version.getPackageFullVersion());
            }
        }
        return recipe.generate(closure, new PathContext(extra));
    }

    /** The package first (when the closure holds it), then the packages reached, breadth-first. */
    private List<BuiltPackageVersion> closure(DependencyClosureType type) {
        Workspace workspace = packageVersion.getWorkspace();
        List<BuiltPackageVersion> result = new ArrayList<BuiltPackageVersion>();
        if (type.includesPackage) {
            result.add(packageVersion);
        }
        Set<PackageNameMajorVersion> seen = new HashSet<PackageNameMajorVersion>();
        seen.add(packageVersion.getNameMajorVersion());
        Map<String, PackageNameMajorVersion> majors = new HashMap<String, PackageNameMajorVersion>();
        majors.put(packageVersion.getName(), packageVersion.getNameMajorVersion());
        Queue<BuiltPackageVersion> queue = new ArrayDeque<BuiltPackageVersion>();
        queue.add(packageVersion);
        while (!queue.isEmpty()) {
            BuiltPackageVersion from = queue.remove();
            for (String kind : from == packageVersion ? type.packageKinds : type.reachedKinds) {
                if (kind.isEmpty()) {
                    continue;
                }
                for (PackageNameMajorVersion dependency : from.getConfigFile().getDependencies(kind)) {
                    if (!seen.add(dependency)) {
                        continue;
                    }
                    BuiltPackageVersion version = workspace.getPackageVersion(dependency);
                    if (validateGraphs) {
                        if (version == null) {
                            throw new IllegalStateException("Dependency " + dependency + " of " + from.getNameMajorVersion()
                                    + " is not in the version set " + workspace.getWorkspaceConfig().getVersionSetName());
                        }
                        PackageNameMajorVersion other = majors.put(dependency.getName(), dependency);
                        if (other != null) {
                            throw new IllegalStateException("The " + type + " graph of " + packageVersion.getNameMajorVersion()
                                    + " holds two major versions of " + dependency.getName() + ": " + other + " and " + dependency);
                        }
                    }
                    if (version != null) {
                        result.add(version);
                        queue.add(version);
                    }
                }
            }
        }
        return result;
    }
}
