/*
 * Applies the missing-artifact policy to a fixed set of package name-major-versions. A package in
 * the set has its failures ignored and is kept out of contribution; every other package
 * contributes and has its failures handled normally. The set is parsed from strings once in the
 * constructor. Custom serialization writes it as a count followed by one string per entry and
 * reads it back the same way.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Ignores missing artifacts only for the given packages; those packages
 * also don't contribute.
 */
public class IgnoreForPackagesMissingArtifactHandler implements
        MissingArtifactHandler,
        Serializable {
    
    private final static Log LOG = LogFactory.getLog(IgnoreForPackagesMissingArtifactHandler.class);
    private static final long serialVersionUID = 1L;
    /**
     * The TreeSet keeps entries ordered and unique, so duplicate names passed to the constructor
     * collapse into one; its element type must be comparable.
     */
    private Set<PackageNameMajorVersion> packagesToIgnore = new TreeSet<PackageNameMajorVersion>();

    public IgnoreForPackagesMissingArtifactHandler(Collection<String> packagesToIgnore) {
        for (String packageToIgnore : packagesToIgnore) {
            this.packagesToIgnore.add(new PackageNameMajorVersion(packageToIgnore));
        }
        // Logs both the raw strings and the parsed set so the two can be compared.
        LOG.info("packagesToIgnore = " + packagesToIgnore);
        LOG.info("packagesToIgnore = " + this.packagesToIgnore);
    }

    @Override
    public boolean shouldIgnore(BuiltPackageVersion packageVersion) {
        LOG.info(String.format("enter shouldIgnore(%s)", packageVersion.getNameMajorVersion()));
        // shouldIgnore and doesContribute test the same set, so a listed package both drops out of
        // contribution and has its failures ignored.
        if (packagesToIgnore.contains(packageVersion.getNameMajorVersion())) {
            LOG.info("ignore missing artifact");
            return true;
        }
        return false;
    }

    @Override
    public boolean doesContribute(BuiltPackageVersion packageVersion) {
        LOG.info(String.format("enter doesContribute(%s)", packageVersion.getNameMajorVersion()));
        if (packagesToIgnore.contains(packageVersion.getNameMajorVersion())) {
            LOG.info("package doesn't contribute");
            return false;
        }
        return true;
    }


    /**
     * Only the set is written, as its size followed by each entry's toString; the static logger is
     * not part of the stream.
     */
    private void writeObject(ObjectOutputStream oos)
            throws IOException {
        writePackageNameMajorVersionSet(packagesToIgnore, oos);
    }

    static private Set<PackageNameMajorVersion> readPackageNameMajorVersionSet(ObjectInputStream ois)
            throws IOException, ClassNotFoundException {
        // Reads exactly what writePackageNameMajorVersionSet wrote, an int and then that many
        // strings, rebuilding each entry from its string; the two methods must keep this layout in
        // step.
        int size = ois.readInt();
        Set<PackageNameMajorVersion> result = new TreeSet<PackageNameMajorVersion>();
        for (int i = 0; i < size; ++i) 
            result.add(new PackageNameMajorVersion((String) ois.readObject()));
        
        return result;
    }

    static private void writePackageNameMajorVersionSet(Set<PackageNameMajorVersion> set, ObjectOutputStream oos)
            throws IOException {
        oos.writeInt(set.size());
        for (PackageNameMajorVersion s: set) 
            oos.writeObject(s.toString());
    }

    private void readObject(ObjectInputStream ois)
            throws ClassNotFoundException, IOException {
        // Field initializers do not run on deserialization, so the set must be assigned here.
        packagesToIgnore = readPackageNameMajorVersionSet(ois);
    }
}
