/*
 * Wraps a workspace, either given directly or opened from a root directory with an optional
 * platform and cacher, and builds a version set from that workspace's package versions. Per
 * package name-major-version string it caches a BrazilPath behind a SoftReference, together with
 * that path's package-build-root value. getPkgBuildRoot serves build roots from its own strong map
 * and falls back to getBrazilPathForPackage on a miss. Both maps are plain HashMaps filled lazily
 * on first request.
 */
package com.amazon.intellij.bp.plugin.plugin.cache;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.common.Platform;
import com.amazon.brazil.depresolver.DefaultVersionSet;
import com.amazon.brazil.depresolver.VersionSet;
import com.amazon.brazil.path.BrazilPath;
import com.amazon.brazil.util.StringUtils;
import com.amazon.brazil.workspace.BuiltPackageVersion;
import com.amazon.brazil.workspace.Workspace;
import com.amazon.brazil.workspace.WorkspacePackageVersion;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * for ht3 resolve workflow, context is the Brazil Workspace.
 *
 */
public class ResolvingContext {
    private static final Log LOG = LogFactory.getLog(ResolvingContext.class);

    /**
     * A platform equal to this value, or empty, leaves the workspace's platform untouched instead
     * of setting it explicitly.
     */
    public static final String AUTODETECT = "Autodetect";
    private Workspace workspace;
    private VersionSet<BuiltPackageVersion> versionSet;

    /**
     * Soft references let the garbage collector drop cached paths under memory pressure. The
     * build-root strings are held strongly, so they survive a dropped path.
     */
    private Map<String, SoftReference<BrazilPath>> brazilPaths = new HashMap<>();
    private Map<String, String> pkgBuildRoots = new HashMap<>();

    public ResolvingContext(Workspace ws) {
        this.workspace = ws;
        this.versionSet = createVersionSet(ws);
    }

    public ResolvingContext(final File workspaceRoot, String platform,  final String cacherImplementation) {
        LOG.info("------------start createAndInitWorkspace...");
        this.workspace =  createAndInitWorkspace(workspaceRoot, platform, cacherImplementation);
        LOG.info("------------createAndInitWorkspace done.");

        LOG.info("------------start createVersionSet");
        this.versionSet = createVersionSet(workspace);
        LOG.info("------------createVersionSet done.");
    }

    private VersionSet<BuiltPackageVersion> createVersionSet(Workspace ws) {
        // The version set takes its name from the workspace config and is filled with every
        // package version the workspace reports.
        DefaultVersionSet<BuiltPackageVersion> vs = new DefaultVersionSet<BuiltPackageVersion>(ws.getWorkspaceConfig().getVersionSetName());
        vs.addPackageVersions(ws.getPackageVersions());
        return vs;
    }

    private Workspace createAndInitWorkspace(final File workspaceRoot, String platform,  final String cacherImplementation) {
        Workspace workspace = new Workspace(workspaceRoot);

        // Only a cacher name that StringUtils.isEmpty does not report as empty overrides the
        // configured cacher implementation.
        if (!StringUtils.isEmpty(cacherImplementation)) {
            workspace.getWorkspaceConfig().setCacherImplementation(cacherImplementation);
        }
        if (!StringUtils.isEmpty(platform) && !AUTODETECT.equals(platform)) {
            // The platform string is converted with Platform.valueOf, so it must match a Platform
            // name exactly.
            workspace.setPlatform(Platform.valueOf(platform));
        }

        return workspace;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public VersionSet<BuiltPackageVersion> getVersionSet() {
        return versionSet;
    }

    public BrazilPath getBrazilPathForPackage(final String packageNameMajorVersionString) {
        //use brazilPath map according to package name and major version
        if (brazilPaths.containsKey(packageNameMajorVersionString)) {
            // The reference may still be present while its referent has been collected; in that
            // case get returns null and the path is rebuilt below.
            SoftReference<BrazilPath> softReference = brazilPaths.get(packageNameMajorVersionString);
            if (softReference != null) {
                BrazilPath brazilPath = softReference.get();
                if (brazilPath != null) {
                    return brazilPath;
                }
            }
        }

        //Construct BrazilPath from package name and major version
        PackageNameMajorVersion packageNameMajorVersion = new PackageNameMajorVersion(packageNameMajorVersionString);
        // Only a WorkspacePackageVersion, a package overridden locally in the workspace, is
        // accepted. A missing package yields a null here, fails the instanceof check too, and
        // leads to IllegalArgumentException.
        BuiltPackageVersion buildPackageVersion = versionSet.getPackageVersion(packageNameMajorVersion);
        if (!(buildPackageVersion instanceof WorkspacePackageVersion)) {
            throw new IllegalArgumentException("The package <" + packageNameMajorVersionString + "> is not local overrided.");
        }
        WorkspacePackageVersion workspacePackageVersion = (WorkspacePackageVersion) buildPackageVersion;
        BrazilPath brazilPath = new BrazilPath(workspacePackageVersion);

        //save map to pkgBuildRoots map and brazilPaths map
        pkgBuildRoots.put(packageNameMajorVersionString, brazilPath.expandVariable("package-build-root"));
        // The build root is cached before the path itself, so a later getPkgBuildRoot call can
        // answer even after this soft reference is cleared.
        brazilPaths.put(packageNameMajorVersionString, new SoftReference<BrazilPath>(brazilPath));

        return brazilPath;
    }

    public BrazilPath getBrazilPathForPackage(String packageNameMajorVersionString, boolean validateGraphs) {
        BrazilPath result = getBrazilPathForPackage(packageNameMajorVersionString);
        // This sets the flag on the shared, possibly cached instance, so later one-argument calls
        // get the same setting while the reference lives.
        result.setValidateGraphs(validateGraphs);
        return result;
    }

    public String getPkgBuildRoot(String packageNameMajorVersionString) {
        // For example, a first call for a package misses both caches, builds the path, and stores
        // its build root. Later calls return the stored string without touching the BrazilPath.
        String pkgBuildRoot = pkgBuildRoots.get(packageNameMajorVersionString);
        if (pkgBuildRoot == null) {
            BrazilPath brazilPath = getBrazilPathForPackage(packageNameMajorVersionString);
            pkgBuildRoot = brazilPath.expandVariable("package-build-root");
            pkgBuildRoots.put(packageNameMajorVersionString, pkgBuildRoot);
        }
        return pkgBuildRoot;
    }
}
