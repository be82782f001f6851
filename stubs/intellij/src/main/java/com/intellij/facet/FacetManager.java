// IDEA host stand-in: the facets of a module.
package com.intellij.facet;

import com.intellij.openapi.module.Module;

public class FacetManager {
    /**
     * Facets are fixed at construction, unlike IntelliJ's FacetManager, a module service whose
     * facets can change.
     */
    private final Facet[] facets;

    public FacetManager(Facet... facets) {
        this.facets = facets;
    }

    public static FacetManager getInstance(Module module) {
        return module.getFacetManager();
    }

    public Facet[] getAllFacets() {
        return facets.clone();
    }
}
