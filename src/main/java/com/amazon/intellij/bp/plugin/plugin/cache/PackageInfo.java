/*
 * Collects what is known about one package, keyed by its name and major version: jar paths, source
 * roots, compile and test dependencies, an optional full version and a package source root.
 * Callers fill an instance through the add and set methods, and addExtraInfo folds in a second
 * instance for the same package. Every collection is a TreeSet, so entries stay sorted and
 * duplicates collapse, and a null element makes add throw NullPointerException. Java serialization
 * goes through the private writeObject/readObject pair, which stores each value as a string and
 * rebuilds it from that string.
 */
package com.amazon.intellij.bp.plugin.plugin.cache;

import com.amazon.brazil.common.PackageFullVersion;
import com.amazon.brazil.common.PackageNameMajorVersion;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class bundle all the necessary information of a package.
 *
 */
public class PackageInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Identity of the package; addExtraInfo compares it with equals to refuse merging two
     * different packages.
     */
    private PackageNameMajorVersion packageNameMajorVersion;

    /**
     * TreeSet keeps paths in natural string order, so iteration and toString output do not depend
     * on insertion order.
     */
    private Set<String> jars = new TreeSet<>();
    private Set<String> srcRoots = new TreeSet<>();

    /**
     * Holding PackageNameMajorVersion in TreeSets means the type must be Comparable, or add fails
     * at runtime.
     */
    private Set<PackageNameMajorVersion> dependencies = new TreeSet<>();
    private Set<PackageNameMajorVersion> testDependencies = new TreeSet<>();

    /**
     * Stays null until set or merged in; writeObject and readObject carry the null through as a
     * null string.
     */
    private PackageFullVersion packageFullVersion;
    private String packageSrcRoot;

    public PackageInfo(PackageNameMajorVersion packageNameMajorVersion) {
        this.packageNameMajorVersion = packageNameMajorVersion;
    }

    /**
     * Add jar to the PackageInfo. The given path should be absolute path.
     * @param pathToJar absolute path to the jar
     */
    public void addJar(String pathToJar) {
        // Adding a path already present leaves the set unchanged.
        jars.add(pathToJar);
    }

    /**
     * Add source root to the PackageInfo. The given path should be absolute path.
     * @param srcRoot absolute path to source root
     */
    public void addSrcRoot(String srcRoot) {
        srcRoots.add(srcRoot);
    }

    public void addDependency(PackageNameMajorVersion packageNameMajorVersion) {
        dependencies.add(packageNameMajorVersion);
    }

    /**
     * Add dependencies given as full package name strings, reduced to name and major version.
     * @param nameFullVersionDependencies full package name strings
     */
    public void addDependenciesFromNameFullVersionStrings(Collection<String> nameFullVersionDependencies) {
        // Each string is reduced to name and major version before insertion, so two full versions
        // of the same major version end up as one entry. An empty collection adds nothing.
        for (String dependency : nameFullVersionDependencies) {
            PackageNameMajorVersion packageNameMajorVersion = createPackageNameMajorVersionFromNameFullVersionString(dependency);
            dependencies.add(packageNameMajorVersion);
        }
    }

    private PackageNameMajorVersion createPackageNameMajorVersionFromNameFullVersionString(String dependency) {
        // The string handed to the PackageNameMajorVersion constructor is whatever HT3Utils
        // derives from the full package name.
        return new PackageNameMajorVersion(HT3Utils.getPackageNameMajorVersionStringFromFullPackageName(dependency));
    }

    public void addTestDependency(PackageNameMajorVersion packageNameMajorVersion) {
        testDependencies.add(packageNameMajorVersion);
    }

    public PackageNameMajorVersion getPackageNameMajorVersion() {
        return packageNameMajorVersion;
    }

    /**
     * @return package name major version string
     */
    public String getPackageNameMajorVersionAsString() {
        return HT3Utils.getPackageNameMajorVersionString(packageNameMajorVersion);
    }

    /**
     * Returns the live set, not a copy, so a caller that changes it changes this object. The same
     * holds for the other collection getters.
     */
    public Set<String> getJars() {
        return jars;
    }

    public Set<String> getSrcRoots() {
        return srcRoots;
    }

    public Set<PackageNameMajorVersion> getDependencies() {
        return dependencies;
    }

    public Set<PackageNameMajorVersion> getTestDependencies() {
        return testDependencies;
    }

    /**
     * Add jars/src roots/dependencies from the given PackageInfo
     * @param other : other PackageInfo
     */
    public void addExtraInfo(PackageInfo other) {
        // Merging is allowed only for the same name and major version, otherwise
        // IllegalArgumentException is thrown before anything is changed.
        if (!this.getPackageNameMajorVersion().equals(other.getPackageNameMajorVersion())) {
            throw new IllegalArgumentException(String.format("Can't add extra info from another package. this <%s>, other <%s>",
                    this.getPackageNameMajorVersion(), other.getPackageNameMajorVersion()));
        }

        // Sets are combined as unions. For example, jars {a.jar} merged with {a.jar, b.jar} gives
        // {a.jar, b.jar}.
        this.dependencies.addAll(other.getDependencies());
        this.testDependencies.addAll(other.getTestDependencies());

        this.jars.addAll(other.getJars());
        this.srcRoots.addAll(other.getSrcRoots());
        // Scalar fields are first-wins: a value already set here is kept, and the other's value is
        // used only to fill a null.
        if (this.packageFullVersion == null) {
            this.packageFullVersion = other.packageFullVersion;
        }
        if (this.packageSrcRoot == null) {
            this.packageSrcRoot = other.packageSrcRoot;
        }
    }

    public void setPackageFullVersion(PackageFullVersion packageFullVersion) {
        this.packageFullVersion = packageFullVersion;
    }

    public PackageFullVersion getPackageFullVersion() {
        return packageFullVersion;
    }

    public String getPackageSrcRoot() {
        return packageSrcRoot;
    }

    public void setPackageSrcRoot(String packageSrcRoot) {
        this.packageSrcRoot = packageSrcRoot;
    }

    /*
     * Custom serialization and deserialization code
     */

    private void writeObject(ObjectOutputStream oos) throws IOException {
        // The order of writes is the wire format; readObject must read the same values in exactly
        // this order: name, source root, full version, jars, source roots, dependencies, test
        // dependencies.
        oos.writeObject(packageNameMajorVersion.toString());
        oos.writeObject(packageSrcRoot);

        // A null full version is written as a null string so readObject can restore null instead
        // of building an object.
        String packageFullVersionString = packageFullVersion == null ? null : packageFullVersion.toString();
        oos.writeObject(packageFullVersionString);

        writeStringSet(jars, oos);
        writeStringSet(srcRoots, oos);
        writePackageNameMajorVersionSet(dependencies, oos);
        writePackageNameMajorVersionSet(testDependencies, oos);
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        // The identity is rebuilt through the PackageNameMajorVersion string constructor, so
        // round-tripping depends on that constructor accepting what toString wrote.
        packageNameMajorVersion = new PackageNameMajorVersion((String) ois.readObject());
        packageSrcRoot = (String) ois.readObject();

        String packageFullVersionString = (String) ois.readObject();
        packageFullVersion = packageFullVersionString == null ? null : new PackageFullVersion(packageFullVersionString);

        // Fresh TreeSets replace the field initializers here, because those initializers are not
        // run for a deserialized instance.
        jars = readStringSet(ois);
        srcRoots = readStringSet(ois);
        dependencies = readPackageNameMajorVersionSet(ois);
        testDependencies = readPackageNameMajorVersionSet(ois);
    }

    private static Set<PackageNameMajorVersion> readPackageNameMajorVersionSet(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        // The count written by writePackageNameMajorVersionSet says how many string objects
        // follow. Each string is parsed back into a PackageNameMajorVersion.
        int size = ois.readInt();
        Set<PackageNameMajorVersion> result = new TreeSet<>();
        for (int i = 0; i < size; i++) {
            result.add(new PackageNameMajorVersion((String) ois.readObject()));
        }
        return result;
    }

    private Set<String> readStringSet(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        int size = ois.readInt();
        Set<String> result = new TreeSet<>();
        for (int i = 0; i < size; i++) {
            result.add((String) ois.readObject());
        }
        return result;
    }

    private static void writeStringSet(Set<String> set, ObjectOutputStream oos) throws IOException {
        // Each set is written as a size followed by that many string objects. An empty set writes
        // only the size 0.
        oos.writeInt(set.size());
        for (String s : set) {
            oos.writeObject(s);
        }
    }

    private static void writePackageNameMajorVersionSet(Set<PackageNameMajorVersion> set, ObjectOutputStream oos) throws IOException {
        oos.writeInt(set.size());
        for (PackageNameMajorVersion s : set) {
            oos.writeObject(s.toString());
        }
    }

    @Override
    public String toString() {
        return "PackageInfo{" +
                "packageNameMajorVersion=" + packageNameMajorVersion +
                ", jars=" + jars +
                ", srcRoots=" + srcRoots +
                ", dependencies=" + dependencies +
                ", testDependencies=" + testDependencies +
                ", packageFullVersion=" + packageFullVersion +
                ", packageSrcRoot=" + packageSrcRoot +
                '}';
    }

}
