/*
 * Carries the settings for one library data resolve, assembled through the nested Builder and then
 * read through getters. Each Builder setter stores one value and returns the builder for chaining,
 * and build() copies the current builder values into a new instance's final fields. The string
 * setters convert text first: comma-separated graph lists become lists of trimmed names, and an
 * external source name becomes an IncludeSourcesSelection. Anything never set stays null or false.
 */
package com.amazon.intellij.bp.plugin.plugin.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LibraryDataResolverParameters {
    private final File workspaceRoot;
    private final String packageIncludes;
    private final String packageExcludes;
    private final String additionalSources;
    private final String platform;
    private final boolean excludeAllLocalOverrides;
    private final String cacherImplementation;
    private final boolean validateDependencyGraphs;
    private final List<String> dependencyGraphs;
    private final List<String> testDependencyGraphs;
    private final IncludeSourcesSelection includeSourcesSelection;
    private final String scalaVersion;

    /**
     * Scalar values are copied, but both lists are taken by reference, so later changes to a list
     * passed to the builder show through this instance.
     */
    private LibraryDataResolverParameters(Builder builder) {
        this.workspaceRoot = builder.workspaceRoot;
        this.packageIncludes = builder.packageIncludes;
        this.packageExcludes = builder.packageExcludes;
        this.additionalSources = builder.additionalSources;
        this.platform = builder.platform;
        this.excludeAllLocalOverrides = builder.excludeAllLocalOverrides;
        this.cacherImplementation = builder.cacherImplementation;
        this.validateDependencyGraphs = builder.validateDependencyGraphs;
        // The builder keeps dependency graphs in its cacheGraphs field, which feeds
        // dependencyGraphs here.
        this.dependencyGraphs = builder.cacheGraphs;
        this.testDependencyGraphs = builder.testDependencyGraphs;
        this.includeSourcesSelection = builder.includeSourcesSelection;
        this.scalaVersion = builder.scalaVersion;
    }

    public static Builder builder() {
        return new Builder();
    }

    public File getWorkspaceRoot() {
        return workspaceRoot;
    }

    public String getPackageIncludes() {
        return packageIncludes;
    }

    public String getPackageExcludes() {
        return packageExcludes;
    }

    public String getAdditionalSources() {
        return additionalSources;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isExcludeAllLocalOverrides() {
        return excludeAllLocalOverrides;
    }

    public String getCacherImplementation() {
        return cacherImplementation;
    }

    public boolean isValidateDependencyGraphs() {
        return validateDependencyGraphs;
    }

    /**
     * Returns the list as held, which is null if no graphs were set.
     */
    public List<String> getDependencyGraphs() {
        return dependencyGraphs;
    }

    public List<String> getTestDependencyGraphs() { return testDependencyGraphs; }

    public IncludeSourcesSelection getIncludeSourcesSelection() { return includeSourcesSelection; }

    public String getScalaVersion() {
        return scalaVersion;
    }

    /**
     * build() reads the builder's current state each time, so one builder can produce several
     * instances, and later setter calls do not affect instances already built.
     */
    public static class Builder {
        private File workspaceRoot;
        private String packageIncludes;
        private String packageExcludes;
        private String additionalSources;
        private String platform;
        private boolean excludeAllLocalOverrides;
        public String cacherImplementation;
        public boolean validateDependencyGraphs;
        private List<String> cacheGraphs;
        private List<String> testDependencyGraphs;
        private IncludeSourcesSelection includeSourcesSelection;
        private String scalaVersion;

        public Builder setWorkspaceRoot(File workspaceRoot) {
            this.workspaceRoot = workspaceRoot;
            return this;
        }

        public Builder setPackageIncludes(String packageIncludes) {
            this.packageIncludes = packageIncludes;
            return this;
        }

        public Builder setPackageExcludes(String packageExcludes) {
            this.packageExcludes = packageExcludes;
            return this;
        }

        public Builder setAdditionalSources(String additionalSources) {
            this.additionalSources = additionalSources;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setExcludeAllLocalOverrides(boolean excludeAllLocalOverrides) {
            this.excludeAllLocalOverrides = excludeAllLocalOverrides;
            return this;
        }

        public Builder setCacherImplementation(String cacherImplementation) {
            this.cacherImplementation = cacherImplementation;
            return this;
        }

        public Builder setValidateDependencyGraphs(boolean validateDependencyGraphs) {
            this.validateDependencyGraphs = validateDependencyGraphs;
            return this;
        }

        public Builder setIncludeSourcesSelection(IncludeSourcesSelection includeSourcesSelection) {
            this.includeSourcesSelection = includeSourcesSelection;
            return this;
        }

        /**
         * Delegates to fromExternalString, so "src" selects SOURCES_ONLY, "none" selects NONE, and
         * any other text, null included, selects SOURCES_AND_GENERATED_SOURCES.
         */
        public Builder setIncludeSourcesSelectionAsString(String includeSourcesSelection) {
            return setIncludeSourcesSelection(IncludeSourcesSelection.fromExternalString(includeSourcesSelection));
        }

        public Builder setDependencyGraphs(List<String> cacheGraphs) {
            this.cacheGraphs = cacheGraphs;
            return this;
        }

        public Builder setTestDependencyGraphs(List<String> testDependencyGraphs) {
            this.testDependencyGraphs = testDependencyGraphs;
            return this;
        }

        /**
         * Parses the text into a new list, e.g. "g1, g2,," becomes [g1, g2]; a null string throws
         * NullPointerException from split.
         */
        public Builder setDependencyGraphsAsString(String cacheGraphString) {
            return setDependencyGraphs(parseCommaSeparatedString(cacheGraphString));
        }

        /**
         * Same parsing as the main graph list, stored separately for test graphs.
         */
        public Builder setTestDependencyGraphsAsString(String testDependencyGraphsString) {
            return setTestDependencyGraphs(parseCommaSeparatedString(testDependencyGraphsString));
        }

        public Builder setScalaVersion(String scalaVersion) {
            this.scalaVersion = scalaVersion;
            return this;
        }

        public LibraryDataResolverParameters build() {
            return new LibraryDataResolverParameters(this);
        }
    }

    /**
     * Lists print through their own toString, such as [g1, g2], and unset fields print as null.
     */
    @Override
    public String toString() {
        return "LibraryDataResolverParameters{" +
                "workspaceRoot=" + workspaceRoot +
                ", packageIncludes='" + packageIncludes + '\'' +
                ", packageExcludes='" + packageExcludes + '\'' +
                ", additionalSources='" + additionalSources + '\'' +
                ", platform='" + platform + '\'' +
                ", excludeAllLocalOverrides=" + excludeAllLocalOverrides +
                ", cacherImplementation='" + cacherImplementation + '\'' +
                ", dependencyGraphs=" + dependencyGraphs + '\'' +
                ", testDependencyGraphs=" + testDependencyGraphs + '\'' +
                ", includeSourcesSelection=" + includeSourcesSelection + '\'' +
                '}';
    }

    /**
     * Splits on each comma, trims every item and drops empty ones while keeping order and repeats,
     * so " x , ,y,x" gives [x, y, x] and an empty string gives an empty list.
     */
    private static List<String> parseCommaSeparatedString(String string) {
        ArrayList<String> result = new ArrayList<String>();

        String[] items = string.split(",");
        for (String item : items) {
            item = item.trim();
            if (!item.isEmpty()) {
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Puts a comma before an item only once the builder is non-empty, so [a, b] gives "a,b", while
     * an empty first item leaves it empty and [, b] gives just "b".
     */
    private static String joinAsCommaSeparatedString(List<String> items) {
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
