// Brazil libraries replacement: a package's full version, e.g. "Log4j-1.2.17.0"; its major version is what remains
// of the version after dropping its last two dot parts ("1.2").
package com.amazon.brazil.common;

public class PackageFullVersion {
    private final String fullVersion;
    private final PackageNameMajorVersion nameMajorVersion;

    public PackageFullVersion(String fullVersion) {
        int dash = fullVersion.lastIndexOf('-');
        String[] parts = fullVersion.substring(dash + 1).split("\\.", -1);
        if (dash <= 0 || parts.length < 3) {
            throw new IllegalArgumentException("Not a package full version (Name-Major.X.Y): '" + fullVersion + "'");
        }
        StringBuilder major = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length - 2; i++) {
            major.append('.').append(parts[i]);
        }
        this.fullVersion = fullVersion;
        this.nameMajorVersion = new PackageNameMajorVersion(fullVersion.substring(0, dash) + "-" + major);
    }

    public String getName() {
        return nameMajorVersion.getName();
    }

    public String getMajorVersion() {
        return nameMajorVersion.getMajorVersion();
    }

    public PackageNameMajorVersion getNameMajorVersion() {
        return nameMajorVersion;
    }

    @Override
    public String toString() {
        return fullVersion;
    }
}
