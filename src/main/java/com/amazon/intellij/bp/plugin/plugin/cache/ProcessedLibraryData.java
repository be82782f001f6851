package com.amazon.intellij.bp.plugin.plugin.cache;

import com.amazon.brazil.common.PackageNameMajorVersion;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * As PackageInfo may contain modules and libraries. In order to create libraries/facets, it shoud
 * be parsed into 2 parts
 *
 * This data class represents the parsed result
 */
public class ProcessedLibraryData {

    private static final Log LOG = LogFactory.getLog(ProcessedLibraryData.class);

    /**
     * TreeMap keeps both maps ordered by package key, so iteration and the logged output follow
     * that order.
     */
    private Map<PackageNameMajorVersion, ModuleData> moduleDataMap = new TreeMap<>();
    private Map<PackageNameMajorVersion, PackageInfo> librariesMap = new TreeMap<>();

    public ProcessedLibraryData() {

    }

    public ProcessedLibraryData(Map<PackageNameMajorVersion, ModuleData> moduleDataMap,
                                Map<PackageNameMajorVersion, PackageInfo> librariesMap) {
        // Entries are copied into this object's own maps; later changes to the passed maps do not
        // show here.
        this.moduleDataMap.putAll(moduleDataMap);
        this.librariesMap.putAll(librariesMap);
    }

    /**
     * Splits the given package infos into module data and libraries.
     * @param detectedModules packages that are modules
     * @param data : map of package name major version to the contained package
     *               info. Module infos become module data, the others libraries
     * @param packagesToExclude packages left out of the module dependencies
     * @return the processed data
     */
    public static ProcessedLibraryData newProcessedLibraryDataFrom(Set<PackageNameMajorVersion> detectedModules,
                                                                   Map<PackageNameMajorVersion, PackageInfo> data,
                                                                   Set<PackageNameMajorVersion> packagesToExclude) {
        ProcessedLibraryData processedLibraryData = new ProcessedLibraryData();
        for (Map.Entry<PackageNameMajorVersion, PackageInfo> entry : data.entrySet()) {
            PackageNameMajorVersion pkgNameMV = entry.getKey();
            // Every entry of data ends up in exactly one map: libraries if not a detected module,
            // otherwise module data. Detected modules with no entry in data produce nothing.
            if (!detectedModules.contains(pkgNameMV)) {
                processedLibraryData.librariesMap.put(pkgNameMV, entry.getValue());
                continue;
            }
            PackageInfo moduleRawInfo = data.get(pkgNameMV);

            // Get module dependencies
            Set<PackageNameMajorVersion> moduleDependency = new TreeSet<>();
            Set<PackageNameMajorVersion> libraryDependency = new TreeSet<>();
            for (PackageNameMajorVersion dependencyMV : moduleRawInfo.getDependencies()) {
                // Exclusion only filters dependency lists; an excluded package that is itself a
                // key in data is still placed as a library or module.
                if (packagesToExclude.contains(dependencyMV)) {
                    continue;
                }

                if (detectedModules.contains(dependencyMV)) {
                    moduleDependency.add(dependencyMV);
                } else {
                    libraryDependency.add(dependencyMV);
                }
            }

            // Get module test dependencies
            Set<PackageNameMajorVersion> testModuleDependency = new TreeSet<>();
            Set<PackageNameMajorVersion> testLibraryDependency = new TreeSet<>();
            for (PackageNameMajorVersion testDependencyMV : moduleRawInfo.getTestDependencies()) {
                if (packagesToExclude.contains(testDependencyMV)
                        || moduleRawInfo.getDependencies().contains(testDependencyMV)) {
                    // Ignore ones in packagesToExclude
                    // Ignore deps that already appeared in main compile dep (avoid duplicate not useful items)
                    continue;
                }

                if (detectedModules.contains(testDependencyMV)) {
                    testModuleDependency.add(testDependencyMV);
                } else {
                    testLibraryDependency.add(testDependencyMV);
                }
            }

            // create module data
            ModuleData moduleData = new ModuleData(pkgNameMV, moduleDependency, testModuleDependency,
                    libraryDependency, testLibraryDependency);

            // put moduleData
            processedLibraryData.moduleDataMap.put(pkgNameMV, moduleData);
        }

        // Logs every contained PackageInfo through toString, so this line grows with the number of
        // packages, jars and dependencies.
        LOG.info("processedLibraryData = " + processedLibraryData.toString());

        return processedLibraryData;
    }

    public Map<PackageNameMajorVersion, ModuleData> getModuleDataMap() {
        return moduleDataMap;
    }

    public Map<PackageNameMajorVersion, PackageInfo> getLibrariesMap() {
        return librariesMap;
    }

    /**
     * The processed packages that are marked as to-be-created
     * @return the library packages
     */
    public Set<PackageNameMajorVersion> getLibrariesToCreate() {
        // keySet is a view backed by the map; removing from it removes the library entry.
        return librariesMap.keySet();
    }

    /**
     * The processed packages that are marked as to-be-removed, i.e. the
     * packages that were processed as modules
     * @return the module packages
     */
    public Set<PackageNameMajorVersion> getLibrariesToRemove() {
        return moduleDataMap.keySet();
    }

    @Override
    public String toString() {
        return "ProcessedLibraryData{" +
                "moduleDataMap=" + moduleDataMap +
                ", librariesMap=" + librariesMap +
                '}';
    }
}
