// Brazil libraries replacement: the dependency graphs (closures) of a package. Each says whether it holds the
// package itself, which Config dependency kinds are followed from the package, and which from the packages reached.
package com.amazon.brazil.path;

import java.util.Arrays;
import java.util.List;

public enum DependencyClosureType {
    ALL("all", true, "dependencies runtime-dependencies test-dependencies build-tools",
            "dependencies runtime-dependencies test-dependencies build-tools"),
    BUILD("build", true, "dependencies", "dependencies"),
    DIRECT("direct", true, "dependencies", ""),
    HT2_BUILD("ht2-build", true, "dependencies", "dependencies"),
    HT2_TEST("ht2-test", true, "dependencies test-dependencies", "dependencies"),
    LIB("lib", false, "dependencies", "dependencies"),
    PKG("pkg", true, "", ""),
    RUN("run", true, "dependencies runtime-dependencies", "dependencies runtime-dependencies"),
    TESTBUILD("testbuild", true, "dependencies test-dependencies", "dependencies"),
    TESTLIB("testlib", false, "dependencies test-dependencies", "dependencies"),
    TESTRUN("testrun", true, "dependencies runtime-dependencies test-dependencies", "dependencies runtime-dependencies"),
    TOOLDIRECT("tooldirect", false, "build-tools", ""),
    TOOL("tool", false, "build-tools", "dependencies runtime-dependencies");

    private final String name;
    final boolean includesPackage;
    final List<String> packageKinds;
    final List<String> reachedKinds;

    DependencyClosureType(String name, boolean includesPackage, String packageKinds, String reachedKinds) {
        this.name = name;
        this.includesPackage = includesPackage;
        this.packageKinds = Arrays.asList(packageKinds.split(" "));
        this.reachedKinds = Arrays.asList(reachedKinds.split(" "));
    }

    public static DependencyClosureType findByName(String name) {
        for (DependencyClosureType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown dependency graph: '" + name + "'");
    }

    @Override
    public String toString() {
        return name;
    }
}
