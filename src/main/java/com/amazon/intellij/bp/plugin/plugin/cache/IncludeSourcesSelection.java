/*
 * Lists three choices for attaching sources, each pairing a display label returned by toString
 * with a short external name that fromExternalString reads back.
 */
package com.amazon.intellij.bp.plugin.plugin.cache;

public enum IncludeSourcesSelection {

    NONE("Do Not Attach Sources", "none"),
    SOURCES_ONLY("Include Only Sources (\"src\" recipe)", "src"),
    SOURCES_AND_GENERATED_SOURCES("Include Sources and Generated Sources (\"src\" and \"generatedsrc\" recipes)", "all");

    private final String name;
    private final String externalName;

    private IncludeSourcesSelection(String name, String externalName) {
        this.name = name;
        this.externalName = externalName;
    }

    @Override
    public String toString() {
        return name;
    }

    public String getExternalName() {
        return externalName;
    }

    /**
     * Matching is exact and case-sensitive, so "SRC" or null also falls back instead of selecting
     * SOURCES_ONLY.
     */
    public static IncludeSourcesSelection fromExternalString(String externalString) {
        for (IncludeSourcesSelection value : IncludeSourcesSelection.values()) {
            if (value.getExternalName().equals(externalString)) {
                return value;
            }
        }
        // Unknown values fall back to including all sources
        return SOURCES_AND_GENERATED_SOURCES;
    }
}
