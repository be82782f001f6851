/*
 * Keeps a sorted map from package name and major version to PackageInfo, filled on demand or
 * looked up strictly.
 */
package com.amazon.intellij.bp.plugin.plugin.cache;

import com.amazon.brazil.common.PackageNameMajorVersion;

import java.util.Map;
import java.util.TreeMap;

public class LibraryDataEx {
    private final Map<PackageNameMajorVersion,PackageInfo> data = new TreeMap<PackageNameMajorVersion, PackageInfo>();


    /**
     * The first call for a key stores a new PackageInfo, so later calls return that same instance.
     */
    public PackageInfo getOrCreatePackageInfoFor(PackageNameMajorVersion packageNameMajorVersion) {
        if (data.containsKey(packageNameMajorVersion)) {
            return data.get(packageNameMajorVersion);
        } else {
            PackageInfo packageInfo = new PackageInfo(packageNameMajorVersion);
            data.put(packageNameMajorVersion, packageInfo);
            return packageInfo;
        }
    }

    /**
     * Throws IllegalArgumentException naming the key as name-majorVersion when nothing was stored
     * for it.
     */
    public PackageInfo getPackageInfoFor(PackageNameMajorVersion packageNameMajorVersion) {
        if (data.containsKey(packageNameMajorVersion)) {
            return data.get(packageNameMajorVersion);
        } else {
            throw new IllegalArgumentException(String.format("No data available for %s", HT3Utils.getPackageNameMajorVersionString(packageNameMajorVersion)));
        }
    }

    /**
     * Returns the live map, so changes made by callers alter this object.
     */
    public Map<PackageNameMajorVersion, PackageInfo> getData() {
        return data;
    }
}
