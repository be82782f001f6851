package com.amazon.intellij.bp.plugin.plugin.deps;

import com.amazon.brazil.common.Dependency;
import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.depresolver.DependencyEdge;
import com.amazon.brazil.path.BrazilPath;
import com.amazon.brazil.path.DependencyClosureType;
import com.amazon.brazil.path.recipe.Src;
import com.amazon.brazil.workspace.BuiltPackageVersion;
import com.amazon.brazil.workspace.PackageOverride;
import com.amazon.brazil.workspace.Workspace;
import com.amazon.brazil.workspace.WorkspaceConfig;
import com.amazon.intellij.bp.plugin.plugin.cache.HT3Utils;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DependenciesFinder finds the src roots for packages using the version set and workspace
 * of a {@link ResolvingContext}.
 */
public class DependenciesFinder {
    private static final Log LOG = LogFactory.getLog(DependenciesFinder.class);

    private ResolvingContext resolvingContext;

    public DependenciesFinder(ResolvingContext resolvingContext) {
        this.resolvingContext = resolvingContext;
    }

    /**
     * return a collection of (full package name, src root) for each locally overridden package.
     * @return collection of (full package name, src root) for each locally overridden package.
     */
    public Map<String, File> getSrcRootOfLocallyOverriddenPackages() {
        Workspace workspace = resolvingContext.getWorkspace();

        // TreeMap keeps the entries sorted by full package name. An override whose version has no
        // source path is left out rather than mapped to null.
        Map<String, File> result = new TreeMap<>();
        WorkspaceConfig workspaceConfig = workspace.getWorkspaceConfig();
        Map<PackageNameMajorVersion, PackageOverride> packagesOverrides = workspaceConfig.getPackageOverrides();
        for (PackageNameMajorVersion packageNameMajorVersion : packagesOverrides.keySet()) {
            String packageFullName = HT3Utils.getPackageNameMajorVersionString(packageNameMajorVersion);
            // The version is looked up in the context's version set by name and major version, so
            // the source path comes from the resolved version and not from the override entry.
            BuiltPackageVersion packageVersion = resolvingContext.getVersionSet().getPackageVersion(packageNameMajorVersion);
            File sourcesPath = packageVersion.getSourcePath();
            if (sourcesPath != null) {
                result.put(packageFullName, sourcesPath);
            }
        }

        return result;
    }

    /**
     * return a collection of package names for all of the locally overriden packages
     * @return a collection of package names for all of the locally overriden packages.
     */
    public Set<String> getLocallyOverriddenPackages() {
        Workspace workspace = resolvingContext.getWorkspace();

        // TreeSet sorts the names and drops duplicates.
        Set<String> result = new TreeSet<>();
        WorkspaceConfig workspaceConfig = workspace.getWorkspaceConfig();
        Map<PackageNameMajorVersion, PackageOverride> packagesOverrides = workspaceConfig.getPackageOverrides();
        for (PackageNameMajorVersion packageNameMajorVersion : packagesOverrides.keySet()) {
            result.add(packageNameMajorVersion.toString());
        }

        return result;
    }

    /**
     * Find the src root for a package based on the VersionSet
     * @param packageFullName the full name of the package.
     * @return the src root for the input package or null.
     */
    public File getSrcRootForPackage(String packageFullName) {
        File result = null;

        BrazilPath brazilPath = resolvingContext.getBrazilPathForPackage(packageFullName);
        // The package closure with the Src recipe may list several roots. Only the first is used,
        // extra roots are only logged, and an empty list leaves the result null.
        List<String> sources = brazilPath.generatePath(DependencyClosureType.PKG, new Src());
        if (sources.size() > 0) {
            result = new File(sources.get(0));
            LOG.info(packageFullName + "->" + sources.get(0));
            if (sources.size() > 1) {
                LOG.error("there is a package with more than one source root. " + sources);
            }
        }

        return result;
    }

    /**
     * Find the src roots for a collection of packages.
     * @param packageFullNames collection of packgaes' full names.
     * @return the src roots for packages.
     */
    public Map<String, File> getSrcRootsForPackages(Collection<String> packageFullNames) {
        // Every requested name gets an entry, with a null value when no src root is found.
        // Repeated names collapse into one entry. A null name makes TreeMap throw
        // NullPointerException.
        Map<String, File> result = new TreeMap<>();

        for (String packageFullName : packageFullNames) {
            result.put(packageFullName, getSrcRootForPackage(packageFullName));
        }

        return result;
    }

    /**
     * Logs each distinct "name-majorVersion" once, and only for package names starting with
     * "Bacon". Nothing is returned or stored.
     */
    private void print(String title, Set<DependencyEdge> edges) {
        LOG.info("=======================");
        LOG.info(title);
        Set<String> printed = new HashSet<>();
        for (DependencyEdge edge : edges) {
            Dependency dependency = edge.get();
            String pkgName = dependency.getPackageName();
            String pkgMajorVersion = dependency.getMajorVersionDescription();
            String pkgFullName = pkgName+"-"+pkgMajorVersion;

            // Several edges can point to the same package, so names already seen are skipped.
            if (printed.contains(pkgFullName)) {
                continue;
            }

            if (pkgName.startsWith("Bacon")) {
                LOG.info("==>" + pkgFullName);
            }

            printed.add(pkgFullName);
        }
    }
}
