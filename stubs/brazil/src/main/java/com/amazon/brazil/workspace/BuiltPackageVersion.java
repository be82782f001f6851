// Brazil libraries replacement: a package version of the workspace's version set: its Config and its build
// components, the subfolders of its component folder (<ws>/env/<Name>-<Major>/: lib, src, generated-src, ...).
package com.amazon.brazil.workspace;

import com.amazon.brazil.common.PackageFullVersion;
import com.amazon.brazil.common.PackageNameMajorVersion;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

public class BuiltPackageVersion {
    private final Workspace workspace;
    private final PackageNameMajorVersion nameMajorVersion;
    private final PackageFullVersion packageFullVersion;
    private final File packageDir;
    private final File componentDir;
    private final File sourceDir;
    private ConfigFile configFile;
    boolean validateComponentPaths = true;

    BuiltPackageVersion(Workspace workspace, PackageNameMajorVersion nameMajorVersion, PackageFullVersion packageFullVersion,
                        File packageDir, File componentDir, File sourceDir) {
        this.workspace = workspace;
        this.nameMajorVersion = nameMajorVersion;
        this.packageFullVersion = packageFullVersion;
        this.packageDir = packageDir;
        this.componentDir = componentDir;
        this.sourceDir = sourceDir;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public String getName() {
        return nameMajorVersion.getName();
    }

    public PackageNameMajorVersion getNameMajorVersion() {
        return nameMajorVersion;
    }

    /** The version set's full version of the package (null for a local package the version set lacks). */
    public PackageFullVersion getPackageFullVersion() {
        return packageFullVersion;
    }

    /** The package's Config (a version set package without one has no dependencies and no targets). */
    public synchronized ConfigFile getConfigFile() {
        if (configFile == null) {
            configFile = ConfigFile.read(new File(packageDir, "Config"), nameMajorVersion, this instanceof WorkspacePackageVersion);
        }
        return configFile;
    }

    public Set<String> getComponentNames() {
        Set<String> names = new TreeSet<String>();
        File[] children = componentDir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            if (child.isDirectory()) {
                names.add(child.getName());
            }
        }
        return names;
    }

    public boolean doesProvideComponent(String component) {
        return new File(componentDir, component).isDirectory();
    }

    /** The component's folder; throws when it is missing and component paths are validated. */
    public File getComponentPath(String component) {
        File path = new File(componentDir, component);
        if (validateComponentPaths && !path.isDirectory()) {
            throw new IllegalStateException(nameMajorVersion + " has no component '" + component + "': " + path);
        }
        return path;
    }

    public File requireComponentPath(String component, String reason) {
        File path = new File(componentDir, component);
        if (!path.isDirectory()) {
            throw new IllegalStateException(nameMajorVersion + " does not provide the component '" + component + "' ("
                    + path + "). " + reason);
        }
        return path;
    }

    public File requireArtifactPath(String component, String artifact) {
        File path = new File(requireComponentPath(component, "It should hold " + artifact), artifact);
        if (!path.exists()) {
            throw new IllegalStateException("Missing build artifact of " + nameMajorVersion + ": " + path);
        }
        return path;
    }

    /** The package's source folder, null when it has none. */
    public File getSourcePath() {
        return sourceDir.isDirectory() ? sourceDir : null;
    }

    @Override
    public String toString() {
        return nameMajorVersion + (packageFullVersion == null ? "" : " (" + packageFullVersion + ")");
    }
}
