// Brazil libraries replacement: a dependency on a package's major version, as a DependencyEdge carries it.
package com.amazon.brazil.common;

public class Dependency {
    private final PackageNameMajorVersion target;

    public Dependency(PackageNameMajorVersion target) {
        this.target = target;
    }

    public String getPackageName() {
        return target.getName();
    }

    public String getMajorVersionDescription() {
        return target.getMajorVersion();
    }
}
