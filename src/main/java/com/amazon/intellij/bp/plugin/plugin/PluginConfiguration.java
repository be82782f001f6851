/*
 * Mutable settings holder in which every field has a getter and setter pair and a default set at
 * its declaration, so a freshly built instance is already usable. No setter validates or copies
 * its argument. getModuleNameToPackageName returns the held map itself, so changes made through it
 * alter this configuration.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.plugin.cache.IncludeSourcesSelection;

import java.util.HashMap;
import java.util.Map;

public class PluginConfiguration {
    /**
     * String settings start as empty strings rather than null; scalaVersion is the exception.
     */
    private String workspaceRoot = "";
    private String packageIncludes = "";
    private String packageExcludes = "";
    private boolean excludeAllLocalOverrides;
    private String additionalSources = "";
    private String platform = "";
    private boolean validateDependencyGraphs = true;
    private String cacherImplementation = "";
    private IDEADependenciesSelection ideaDependenciesSelection = IDEADependenciesSelection.REPORT_AND_ASK_IF_UPDATE;
    /**
     * Both defaults, run and testrun, are entries of the graph list in
     * SelectBrazilGraphDialogWrapper, whose setSelection reads comma-separated names.
     */
    private String compileDependencyGraphs = "run";
    private String testDependencyGraphs = "testrun";
    private IncludeSourcesSelection includeSourcesSelection = IncludeSourcesSelection.SOURCES_AND_GENERATED_SOURCES;
    /**
     * Starts as an empty HashMap, so its iteration order is unspecified.
     */
    private Map<String, String> moduleNameToPackageName = new HashMap<>();
    /**
     * Null by default, unlike the other strings, so readers must handle a missing value.
     */
    private String scalaVersion;

    /**
     * All defaults come from the field initializers; the constructor adds nothing.
     */
    public PluginConfiguration() {

    }

    public String getWorkspaceRoot() {
        return workspaceRoot;
    }

    public void setWorkspaceRoot(String workspaceRoot) {
        this.workspaceRoot = workspaceRoot;
    }

    public String getPackageIncludes() {
        return packageIncludes;
    }

    public void setPackageIncludes(String packageIncludes) {
        this.packageIncludes = packageIncludes;
    }

    public String getPackageExcludes() {
        return packageExcludes;
    }

    public void setPackageExcludes(String packageExcludes) {
        this.packageExcludes = packageExcludes;
    }

    public boolean isExcludeAllLocalOverrides() {
        return excludeAllLocalOverrides;
    }

    public void setExcludeAllLocalOverrides(boolean excludeAllLocalOverrides) {
        this.excludeAllLocalOverrides = excludeAllLocalOverrides;
    }

    public String getAdditionalSources() {
        return additionalSources;
    }

    public void setAdditionalSources(String additionalSources) {
        this.additionalSources = additionalSources;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isValidateDependencyGraphs() {
        return validateDependencyGraphs;
    }

    public void setValidateDependencyGraphs(boolean validateDependencyGraphs) {
        this.validateDependencyGraphs = validateDependencyGraphs;
    }

    public void setCacherImplementation(final String cacherImplementation) {
        this.cacherImplementation = cacherImplementation;
    }

    public String getCacherImplementation() {
        return cacherImplementation;
    }

    public IDEADependenciesSelection getIdeaDependenciesSelection() {
        return ideaDependenciesSelection;
    }

    public void setIdeaDependenciesSelection(IDEADependenciesSelection ideaDependenciesSelection) {
        this.ideaDependenciesSelection = ideaDependenciesSelection;
    }

    public String getCompileDependencyGraphs() {
        return compileDependencyGraphs;
    }

    public void setCompileDependencyGraphs(String compileDependencyGraphs) {
        this.compileDependencyGraphs = compileDependencyGraphs;
    }

    public String getTestDependencyGraphs() {
        return testDependencyGraphs;
    }

    public void setTestDependencyGraphs(String testDependencyGraphs) {
        this.testDependencyGraphs = testDependencyGraphs;
    }

    public IncludeSourcesSelection getIncludeSourcesSelection() {
        return includeSourcesSelection;
    }

    public void setIncludeSourcesSelection(final IncludeSourcesSelection includeSourcesSelection) {
        this.includeSourcesSelection = includeSourcesSelection;
    }

    public Map<String, String> getModuleNameToPackageName() {
        return moduleNameToPackageName;
    }

    /**
     * Stores the argument itself; passing null makes getModuleNameToPackageName return null.
     */
    public void setModuleNameToPackageName(Map<String, String> moduleNameToPackageName) {
        this.moduleNameToPackageName = moduleNameToPackageName;
    }

    public String getScalaVersion() {
        return scalaVersion;
    }

    public void setScalaVersion(final String scalaVersion) {
        this.scalaVersion = scalaVersion;
    }
}
