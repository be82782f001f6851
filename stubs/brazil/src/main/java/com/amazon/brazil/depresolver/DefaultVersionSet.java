// Brazil libraries replacement: a version set held in memory, keyed by the packages' name-major versions.
package com.amazon.brazil.depresolver;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DefaultVersionSet<T extends BuiltPackageVersion> implements VersionSet<T> {
    private final String name;
    private final Map<PackageNameMajorVersion, T> packageVersions = new HashMap<PackageNameMajorVersion, T>();

    public DefaultVersionSet(String name) {
        this.name = name;
    }

    public void addPackageVersions(Collection<? extends T> versions) {
        for (T version : versions) {
            packageVersions.put(version.getNameMajorVersion(), version);
        }
    }

    @Override
    public T getPackageVersion(PackageNameMajorVersion nameMajorVersion) {
        return packageVersions.get(nameMajorVersion);
    }

    @Override
    public String toString() {
        return "VersionSet " + name + " " + packageVersions.keySet();
    }
}
