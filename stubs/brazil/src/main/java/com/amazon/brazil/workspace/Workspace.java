// Brazil libraries replacement: a Brazil workspace on disk: <root>/packageInfo, <root>/versionSet, the locally
// overridden packages in <root>/src/<Name>/ and the other version set packages in <root>/env/<Name>-<Major>/.
package com.amazon.brazil.workspace;

import com.amazon.brazil.common.PackageFullVersion;
import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.common.Platform;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

public class Workspace {
    private final File root;
    private WorkspaceConfig workspaceConfig;
    private Map<PackageNameMajorVersion, BuiltPackageVersion> packageVersions;
    private Platform platform;

    public Workspace(File root) {
        this.root = root.getAbsoluteFile();
    }

    public File getRoot() {
        return root;
    }

    public File getVersionSetFile() {
        return new File(root, "versionSet");
    }

    public synchronized WorkspaceConfig getWorkspaceConfig() {
        if (workspaceConfig == null) {
            File packageInfo = new File(root, "packageInfo");
            if (!packageInfo.isFile()) {
                throw new IllegalStateException("Not a Brazil workspace (no packageInfo file): " + root);
            }
            workspaceConfig = new WorkspaceConfig(ConfigFile.parse(packageInfo));
        }
        return workspaceConfig;
    }

    /** The platform to build for (kept; the on-disk layout has no per-platform folders). */
    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    /** Every package of the version set, the locally overridden ones as WorkspacePackageVersion. */
    public Collection<BuiltPackageVersion> getPackageVersions() {
        return versions().values();
    }

    /** The workspace's package of the given name-major version, null if it has none. */
    public BuiltPackageVersion getPackageVersion(PackageNameMajorVersion nameMajorVersion) {
        return versions().get(nameMajorVersion);
    }

    private synchronized Map<PackageNameMajorVersion, BuiltPackageVersion> versions() {
        if (packageVersions == null) {
            Map<PackageNameMajorVersion, PackageOverride> overrides = getWorkspaceConfig().getPackageOverrides();
            Map<PackageNameMajorVersion, PackageFullVersion> entries =
                    VersionSetFile.parseVersionSet(getVersionSetFile()).getVersionSetEntries();
            Map<PackageNameMajorVersion, BuiltPackageVersion> result = new TreeMap<PackageNameMajorVersion, BuiltPackageVersion>();
            for (Map.Entry<PackageNameMajorVersion, PackageFullVersion> entry : entries.entrySet()) {
                File dir = new File(root, "env/" + entry.getKey());
                result.put(entry.getKey(), new BuiltPackageVersion(this, entry.getKey(), entry.getValue(), dir, dir, new File(dir, "src")));
            }
            for (PackageNameMajorVersion override : overrides.keySet()) {
                result.put(override, new WorkspacePackageVersion(this, override, entries.get(override)));
            }
            packageVersions = result;
        }
        return packageVersions;
    }
}
