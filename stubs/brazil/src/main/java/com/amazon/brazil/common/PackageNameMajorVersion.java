// Brazil libraries replacement: a package's name and major version, e.g. "Log4j-1.2" (split at the last '-').
package com.amazon.brazil.common;

public class PackageNameMajorVersion implements Comparable<PackageNameMajorVersion> {
    private final String name;
    private final String majorVersion;

    public PackageNameMajorVersion(String nameMajorVersion) {
        int dash = nameMajorVersion.lastIndexOf('-');
        if (dash <= 0 || dash == nameMajorVersion.length() - 1) {
            throw new IllegalArgumentException("Not a package name-major version: '" + nameMajorVersion + "'");
        }
        name = nameMajorVersion.substring(0, dash);
        majorVersion = nameMajorVersion.substring(dash + 1);
    }

    public String getName() {
        return name;
    }

    public String getMajorVersion() {
        return majorVersion;
    }

    @Override
    public String toString() {
        return name + "-" + majorVersion;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PackageNameMajorVersion && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public int compareTo(PackageNameMajorVersion o) {
        return toString().compareTo(o.toString());
    }
}
