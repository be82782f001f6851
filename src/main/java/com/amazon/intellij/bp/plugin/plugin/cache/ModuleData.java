/*
 * Holds one module's identity together with four dependency sets, split into module and library
 * dependencies and into main and test scopes; the constructor stores the given sets and each
 * getter hands the same set back.
 */
package com.amazon.intellij.bp.plugin.plugin.cache;

import com.amazon.brazil.common.PackageNameMajorVersion;

import java.util.Set;

public class ModuleData {
    /**
     * Identity of the module that the four dependency sets belong to.
     */
    private final PackageNameMajorVersion moduleNameMV;
    private final Set<PackageNameMajorVersion> moduleDependency;
    private final Set<PackageNameMajorVersion> testModuleDependency;
    private final Set<PackageNameMajorVersion> libraryDependencies;
    private final Set<PackageNameMajorVersion> testLibraryDependencies;

    /**
     * No copies or null checks are made, so a null or later-changed set passed here is exactly
     * what the getters return.
     */
    public ModuleData(PackageNameMajorVersion moduleNameMV,
                      Set<PackageNameMajorVersion> moduleDependency,
                      Set<PackageNameMajorVersion> testModuleDependency,
                      Set<PackageNameMajorVersion> libraryDependencies,
                      Set<PackageNameMajorVersion> testLibraryDependencies)
    {
        this.moduleNameMV = moduleNameMV;
        this.moduleDependency = moduleDependency;
        this.testModuleDependency = testModuleDependency;
        this.libraryDependencies = libraryDependencies;
        this.testLibraryDependencies = testLibraryDependencies;
    }

    public PackageNameMajorVersion getModuleNameMV() {
        return moduleNameMV;
    }

    public Set<PackageNameMajorVersion> getModuleDependency() {
        return moduleDependency;
    }

    public Set<PackageNameMajorVersion> getTestModuleDependency() {
        return testModuleDependency;
    }

    public Set<PackageNameMajorVersion> getLibraryDependencies() {
        return libraryDependencies;
    }

    public Set<PackageNameMajorVersion> getTestLibraryDependencies() {
        return testLibraryDependencies;
    }

    /**
     * Prints all five fields, with sets shown through their own toString.
     */
    @Override
    public String toString() {
        return "ModuleData{" +
                "moduleNameMV=" + moduleNameMV +
                ", moduleDependency=" + moduleDependency +
                ", testModuleDependency=" + testModuleDependency +
                ", libraryDependencies=" + libraryDependencies +
                ", testLibraryDependencies=" + testLibraryDependencies +
                '}';
    }
}
