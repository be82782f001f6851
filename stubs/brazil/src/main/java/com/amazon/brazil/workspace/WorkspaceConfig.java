// Brazil libraries replacement: a workspace's packageInfo: "packages = { Name-Major = .; ... };  versionSet = Group/name;".
package com.amazon.brazil.workspace;

import com.amazon.brazil.common.PackageNameMajorVersion;

import java.util.Map;
import java.util.TreeMap;

public class WorkspaceConfig {
    private final String versionSetName;
    private final Map<PackageNameMajorVersion, PackageOverride> packageOverrides =
            new TreeMap<PackageNameMajorVersion, PackageOverride>();
    private String cacherImplementation;

    WorkspaceConfig(Map<String, Object> packageInfo) {
        Object versionSet = packageInfo.get("versionSet");
        versionSetName = versionSet instanceof String ? (String) versionSet : null;
        Object packages = packageInfo.get("packages");
        if (packages instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) packages).entrySet()) {
                packageOverrides.put(new PackageNameMajorVersion((String) entry.getKey()),
                        new PackageOverride(String.valueOf(entry.getValue())));
            }
        }
    }

    public String getVersionSetName() {
        return versionSetName;
    }

    /** The package cacher to use (kept; the on-disk workspace needs no cacher). */
    public void setCacherImplementation(String cacherImplementation) {
        this.cacherImplementation = cacherImplementation;
    }

    public Map<PackageNameMajorVersion, PackageOverride> getPackageOverrides() {
        return packageOverrides;
    }
}
