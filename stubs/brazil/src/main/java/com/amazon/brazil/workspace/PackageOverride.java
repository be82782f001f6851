// Brazil libraries replacement: a package the workspace overrides locally (an entry "Name-Major = .;" of the
// packageInfo's packages map); its sources are <workspace>/src/<Name>.
package com.amazon.brazil.workspace;

public class PackageOverride {
    private final String location;

    PackageOverride(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "PackageOverride(" + location + ")";
    }
}
