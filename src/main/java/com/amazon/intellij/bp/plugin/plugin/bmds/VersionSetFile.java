package com.amazon.intellij.bp.plugin.plugin.bmds;

import com.amazon.brazil.common.PackageFullVersion;

import java.io.File;
import java.io.Reader;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Read-only summary of a version set: its package names and, for each package, its major versions
 * plus "latest".
 */
public class VersionSetFile {
    
    /**
     * The names of packages defined in this file.
     */
    private final Set<String> packageNames;

    /**
     * The map between package names and all available versions for that package.
     */
    private final Map<String,Set<String>> versions;
    
    /**
     * The date and time this file was last modified.
     */
    private final Date lastModifiedDate;
    
    /**
     * Constructs a new instance.
     * 
     * @param file the file
     */
    public VersionSetFile(File file) {
        // The date comes from File.lastModified, which gives 0, the epoch, when the file does not
        // exist.
        this(com.amazon.brazil.workspace.VersionSetFile.parseVersionSet(file), new Date(file.lastModified()));
    }
    
    /**
     * Constructs a new instance.
     * 
     * @param sourceName the name of the source
     * @param reader the reader
     * @param lastModifiedDate the date and time this file was last modified
     */
    public VersionSetFile(String sourceName, Reader reader, Date lastModifiedDate) {
        this(com.amazon.brazil.workspace.VersionSetFile.parseVersionSet(sourceName, reader), lastModifiedDate);
    }
    
    /**
     * Constructs a new instance.
     * 
     * @param versionSetFile the version set file implementation
     * @param lastModifiedDate the date and time this file was last modified
     */
    public VersionSetFile(com.amazon.brazil.workspace.VersionSetFile versionSetFile,  Date lastModifiedDate) {
        
        // Date is mutable, so it is copied here and again in the getter. Neither the caller nor
        // this class can then change the other's copy.
        this.lastModifiedDate = (Date)lastModifiedDate.clone();
        
        Set<String> packageNames = new HashSet<String>();
        Map<String,Set<String>> versions = new HashMap<String,Set<String>>();

        // Several entries may share a package name with different major versions. These merge into
        // one version set for that package.
        for (PackageFullVersion packageFullVersion : versionSetFile.getVersionSetEntries().values()) {
            
            String packageName = packageFullVersion.getName();
            packageNames.add(packageName);
            
            Set<String> packageVersions = versions.get(packageName);
            
            if (packageVersions == null) {
                packageVersions = new HashSet<String>();
                // "latest" is added once, when a package's set is first created. Every listed
                // package therefore offers it next to its major versions.
                packageVersions.add("latest");
                versions.put(packageName, packageVersions);
            }
            
            packageVersions.add(packageFullVersion.getMajorVersion());
        }
        
        // The wrappers stop callers from adding or removing packages through the getters.
        this.packageNames = Collections.unmodifiableSet(packageNames);
        this.versions = Collections.unmodifiableMap(versions);
    }
    
    /**
     * Returns a set of the package names defined in this file.
     * 
     * @return a set of the package names defined in this file
     */
    public Set<String> getPackageNames() {
        return packageNames;
    }
    
    /**
     * Gets the available package versions for the package with the specified name.
     * 
     * @param packageName the name of the package
     * @return the available package versions for the package with the specified name
     */
    public Set<String> getVersions(String packageName) {
        
        Set<String> versions = this.versions.get(packageName);
        
        // An unknown package yields an empty set instead of null, so callers can iterate without a
        // null check.
        if (versions == null) {
            return Collections.emptySet();
        }
        
        return versions;
    }
    
    /**
     * Returns the date and time this file was last modified.
     * 
     * @return the date and time this file was last modified
     */
    public Date getLastModifiedDate() {
        return (Date)lastModifiedDate.clone();
    }
}
