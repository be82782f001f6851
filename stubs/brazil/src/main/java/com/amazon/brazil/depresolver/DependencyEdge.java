// Brazil libraries replacement: an edge of a dependency graph, pointing at its Dependency.
package com.amazon.brazil.depresolver;

import com.amazon.brazil.common.Dependency;

public class DependencyEdge {
    private final Dependency dependency;

    public DependencyEdge(Dependency dependency) {
        this.dependency = dependency;
    }

    public Dependency get() {
        return dependency;
    }
}
