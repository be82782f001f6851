/*
 * Command-line driver for the resolver. main loads a properties file named by its single argument
 * and builds an instance from it. doCache turns those values into resolver parameters and a
 * ResolvingContext, then runs HT3LibraryDataResolverEx with events logged through commons-logging.
 * The result is printed package by package and then passed, with the parsed include and exclude
 * lists, to ProcessedLibraryData, whose string form is printed last.
 */
package com.amazon.intellij.bp.plugin.plugin.cache.impl;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.intellij.bp.plugin.plugin.cache.HT3Utils;
import com.amazon.intellij.bp.plugin.plugin.cache.IncludeSourcesSelection;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataEx;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataResolverParameters;
import com.amazon.intellij.bp.plugin.plugin.cache.PackageInfo;
import com.amazon.intellij.bp.plugin.plugin.cache.ProcessedLibraryData;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HT3LibraryDataResolverExMain {
    private static final Log LOG = LogFactory.getLog(HT3LibraryDataResolverExMain.class);
    /**
     * Each field holds the property of the same name, read once in the constructor; absent string
     * properties stay null.
     */
    private String workspaceRoot;
    private String packageIncludes;
    private String packageExcludes;
    private String additionalSources;
    private String platform;
    private boolean validateDependencyGraphs;
    private boolean excludeAllLocalOverrides;
    private String cacherImplementation;
    private String dependencyGraphs;
    private String testDependencyGraphs;
    private IncludeSourcesSelection includeSourcesSelection;


    public HT3LibraryDataResolverExMain(Properties properties) {
        workspaceRoot = properties.getProperty("workspaceRoot");
        packageIncludes = properties.getProperty("packageIncludes");
        packageExcludes = properties.getProperty("packageExcludes");
        additionalSources = properties.getProperty("additionalSources");
        platform = properties.getProperty("platform");
        // Boolean.valueOf is true only for "true", ignoring case, so a missing or misspelled value
        // gives false.
        validateDependencyGraphs = Boolean.valueOf(properties.getProperty("validateDependencyGraphs"));
        excludeAllLocalOverrides = Boolean.valueOf(properties.getProperty("excludeAllLocalOverrides"));
        cacherImplementation = properties.getProperty("cacherImplementation");
        dependencyGraphs = properties.getProperty("dependencyGraphs");
        testDependencyGraphs = properties.getProperty("testDependencyGraphs");
        // The raw string is passed to fromExternalString unchanged, including null when the key is
        // missing.
        includeSourcesSelection = IncludeSourcesSelection.fromExternalString(properties.getProperty("includeSourcesSelection"));
    }

    public static void main(String[] args) throws IOException {
        // Any other argument count prints the usage line and returns without resolving.
        if (args.length != 1) {
            usage();
            return;
        }
        Properties properties = new Properties();
        // Standard properties format, e.g. a line packageIncludes=...; a missing or unreadable
        // file throws IOException out of main.
        properties.load(new FileInputStream(args[0]));

        HT3LibraryDataResolverExMain instance = new HT3LibraryDataResolverExMain(properties);
        // Runs raw resolution and post-processing, so the map printed below already has excludes
        // removed and source roots expanded.
        LibraryDataEx libraryData = instance.doCache();

        Map<PackageNameMajorVersion, PackageInfo> data = libraryData.getData();
        for (Map.Entry<PackageNameMajorVersion, PackageInfo> entry : data.entrySet()) {
            PackageNameMajorVersion packageNameMajorVersion = entry.getKey();
            PackageInfo packageInfo = entry.getValue();

            System.out.println("packageNameMajorVersion = " + packageNameMajorVersion.toString());
            System.out.println("packageInfo.getDependencies().toString() = " + packageInfo.getDependencies().toString());
            System.out.println("packageInfo.getTestDependencies().toString() = " + packageInfo.getTestDependencies().toString());
            System.out.println("packageInfo.getJars().toString() = " + packageInfo.getJars().toString());
            System.out.println("packageInfo.getSrcRoots().toString() = " + packageInfo.getSrcRoots().toString());
            System.out.println("packageInfo.getPackageSrcRoot() = " + packageInfo.getPackageSrcRoot());
            System.out.println("packageInfo.getPackageFullVersion() = " + packageInfo.getPackageFullVersion());
        }

        // The include and exclude strings are parsed again here because ProcessedLibraryData takes
        // name/major-version sets rather than raw strings.
        Set<PackageNameMajorVersion> detectedModules = HT3Utils.parsePackageNamesListToNameMajorVersion(instance.getPackageIncludes());
        Set<PackageNameMajorVersion> packageToExclude = HT3Utils.parsePackageNamesListToNameMajorVersion(instance.getPackageExcludes());

        // Built from the post-processed map, so excluded packages are already absent from it; the
        // exclude set is passed in as well.
        ProcessedLibraryData processedLibraryData = ProcessedLibraryData.newProcessedLibraryDataFrom(detectedModules, libraryData.getData(), packageToExclude);
        System.out.println("processedLibraryData = " + processedLibraryData);
    }

    private static void usage() {
        System.out.println("cacheconfiguration file.properties");
    }

    public LibraryDataEx doCache() {
        HT3LibraryDataResolverEx resolver = new HT3LibraryDataResolverEx();
        // Every builder value comes from a getter, so the resolver sees exactly the loaded
        // properties; a null workspaceRoot makes new File throw NullPointerException before
        // anything is resolved.
        LibraryDataResolverParameters dataResolverParameters = LibraryDataResolverParameters.builder()
                .setWorkspaceRoot(new File(getWorkspaceRoot()))
                .setPackageIncludes(getPackageIncludes())
                .setPackageExcludes(getPackageExcludes())
                .setAdditionalSources(getAdditionalSources())
                .setPlatform(getPlatform())
                .setValidateDependencyGraphs(isValidateDependencyGraphs())
                .setExcludeAllLocalOverrides(isExcludeAllLocalOverrides())
                .setCacherImplementation(getCacherImplementation())
                .setDependencyGraphsAsString(getDependencyGraphs())
                .setTestDependencyGraphsAsString(getTestDependencyGraphs())
                .setIncludeSourcesSelection(getIncludeSourcesSelection())
                .build();
        // The context supplies the version set and the per-package path objects; the graphs,
        // filters and source options come from the parameters above.
        ResolvingContext resolvingContext = new ResolvingContext(new File(getWorkspaceRoot()), getPlatform(), getCacherImplementation());
        // LoggingResolveEvents never reports cancellation and writes every event to this class's
        // log.
        return resolver.resolve(resolvingContext, dataResolverParameters, new LoggingResolveEvents(LOG));
    }

    /**
     * return the value of property: ${@link #workspaceRoot}
     */
    public String getWorkspaceRoot() {
        return workspaceRoot;
    }

    /**
     * return the value of property: ${@link #packageIncludes}
     */
    public String getPackageIncludes() {
        return packageIncludes;
    }

    /**
     * return the value of property: ${@link #packageExcludes}
     */
    public String getPackageExcludes() {
        return packageExcludes;
    }

    /**
     * return the value of property: ${@link #additionalSources}
     */
    public String getAdditionalSources() {
        return additionalSources;
    }

    /**
     * return the value of property: ${@link #platform}
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * return the value of property: ${@link #validateDependencyGraphs}
     */
    public boolean isValidateDependencyGraphs() {
        return validateDependencyGraphs;
    }

    /**
     * return the value of property: ${@link #excludeAllLocalOverrides}
     */
    public boolean isExcludeAllLocalOverrides() {
        return excludeAllLocalOverrides;
    }

    /**
     * return the value of property: ${@link #cacherImplementation}
     */
    public String getCacherImplementation() {
        return cacherImplementation;
    }

    /**
     * return the value of property: ${@link #dependencyGraphs}
     */
    public String getDependencyGraphs() {
        return dependencyGraphs;
    }

    /**
     * return the value of property: ${@link #testDependencyGraphs}
     */
    public String getTestDependencyGraphs() {
        return testDependencyGraphs;
    }

    /**
     * return the value of property: ${@link #includeSourcesSelection}
     */
    public IncludeSourcesSelection getIncludeSourcesSelection() {
        return includeSourcesSelection;
    }
}
