/*
 * Resolves library data for the included packages and then post-processes it. resolve hands raw
 * resolution to HT3LibraryDataResolverExInternal and passes that object's map to
 * postProcessLibraryData, which builds a fresh LibraryDataEx. That second pass drops excluded
 * packages, along with any dependency on them or on the package itself. It also copies jars and
 * versions, expands each raw source root into the source roots JavaSrcRootFinder returns beneath
 * it, and adds per-package extra folders parsed from a configuration string. Progress text goes to
 * the given ResolveEvents at the start and end of the pass.
 */
package com.amazon.intellij.bp.plugin.plugin.cache.impl;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.util.io.PosixCompliantChmodHack;
import com.amazon.intellij.bp.plugin.plugin.cache.HT3Utils;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataEx;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataResolverEx;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataResolverParameters;
import com.amazon.intellij.bp.plugin.plugin.cache.PackageInfo;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolveEvents;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;
import com.amazon.intellij.bp.plugin.plugin.srcrootfinder.JavaSrcRootFinder;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HT3LibraryDataResolverEx implements LibraryDataResolverEx {


    @Override
    public LibraryDataEx resolve(ResolvingContext resolvingContext,
                                 LibraryDataResolverParameters parameters,
                                 ResolveEvents resolveEvents) {
        // The static disable call is made before resolution starts, so it is in effect for all the
        // work the internal resolver does.
        PosixCompliantChmodHack.disableBrazilJavaChmod();
        LibraryDataEx rawLibraryData = new HT3LibraryDataResolverExInternal(resolvingContext, parameters, resolveEvents).resolve();

        // Only the raw map is taken from the internal result; what is returned is a new
        // LibraryDataEx built by the post-processing pass.
        return postProcessLibraryData(rawLibraryData.getData(), parameters, resolveEvents);
    }

    /**
     * post process libray data
     * <ul>
     * <li> skip excluded packages and their related dependencies. </li>
     * <li> detect Java src roots below the raw src roots </li>
     * <li> add additional source folders given for a package. </li>
     * </ul>
     */
    private LibraryDataEx postProcessLibraryData(Map<PackageNameMajorVersion, PackageInfo> data,
                                                 LibraryDataResolverParameters parameters,
                                                 ResolveEvents resolveEvents) {

        resolveEvents.reportMessage("Detecting Java source roots");
        resolveEvents.reportDetailedMessage("");
        // Parsed once before the loop; one package name may map to several folders, e.g. "a=x;a=y"
        // gives a -> {x, y}.
        Map<PackageNameMajorVersion, Set<String>> additionalSources = parseAdditionalSourcesString(parameters.getAdditionalSources());
        Set<String> packageExcludes = HT3Utils.parsePackageNamesList(parameters.getPackageExcludes());
        // Excludes are converted to name/major-version keys so they can be compared directly with
        // the map keys and the dependency lists.
        Set<PackageNameMajorVersion> packageExcludeNMV = new HashSet<>();
        for (String packageExclude : packageExcludes) {
            packageExcludeNMV.add(new PackageNameMajorVersion(packageExclude));
        }

        // A fresh container: packages reach it only through getOrCreatePackageInfoFor below, so
        // excluded ones never get an entry.
        LibraryDataEx libraryData = new LibraryDataEx();

        for (Map.Entry<PackageNameMajorVersion, PackageInfo> entry : data.entrySet()) {
            final PackageNameMajorVersion nmv = entry.getKey();
            final PackageInfo rawPackageInfo = entry.getValue();
            if (packageExcludeNMV.contains(nmv)) {
                continue; // skip all excluded packages.
            }
            PackageInfo newPackageInfo = libraryData.getOrCreatePackageInfoFor(nmv);

            /**
             * add normal dependencies and test dependencies.
             * none excluded and not point to self
             */
            for (PackageNameMajorVersion packageNameMajorVersion : rawPackageInfo.getDependencies()) {
                // Excluded targets disappear from every remaining package's list, and a package
                // listing itself is dropped, so no self-edges survive; test dependencies follow
                // the same rule below.
                if (!packageExcludeNMV.contains(packageNameMajorVersion) && !nmv.equals(packageNameMajorVersion)) {
                    newPackageInfo.addDependency(packageNameMajorVersion);
                }
            }
            for (PackageNameMajorVersion packageNameMajorVersion : rawPackageInfo.getTestDependencies()) {
                if (!packageExcludeNMV.contains(packageNameMajorVersion) && !nmv.equals(packageNameMajorVersion)) {
                    newPackageInfo.addTestDependency(packageNameMajorVersion);
                }
            }

            /**
             * copy jars to new package info
             */
            for (String jar : rawPackageInfo.getJars()) {
                newPackageInfo.addJar(jar);
            }
            newPackageInfo.setPackageFullVersion(rawPackageInfo.getPackageFullVersion());

            /**
             * copy and process src root here.
             */
            for (String rootOfSrcRoot : rawPackageInfo.getSrcRoots()) {
                // Each raw source root is searched by JavaSrcRootFinder (called with 10), and only
                // the directories it returns are stored, as absolute paths; the raw root itself is
                // added only if the finder returns it.
                Set<File> srcRoots = JavaSrcRootFinder.find(new File(rootOfSrcRoot), 10);
                for (File srcRoot : srcRoots) {
                    newPackageInfo.addSrcRoot(srcRoot.getAbsolutePath());
                }
            }
            newPackageInfo.setPackageSrcRoot(rawPackageInfo.getPackageSrcRoot());

            /**
             * handle addiontal sources if configured.
             */
            if (additionalSources.containsKey(nmv)) {
                Set<String> paths = additionalSources.get(nmv);
                for (String path : paths) {
                    // Absolute paths are added as given, e.g. "/opt/src" or "C:\src", while
                    // "gen/src" is joined to the package source root.
                    if (isAbsolutePath(path)) {
                        newPackageInfo.addSrcRoot(path);
                    } else {
                        // assemble src root.
                        String rawPackageSrcRoot = rawPackageInfo.getPackageSrcRoot();
                        // Without a package source root a relative path has nothing to join to, so
                        // it is skipped rather than resolved against the working directory.
                        if (rawPackageSrcRoot == null || rawPackageSrcRoot.isEmpty()) {
                            continue;
                        }
                        newPackageInfo.addSrcRoot(new File(rawPackageSrcRoot, path).getAbsolutePath());
                    }
                }
            }
        }
        resolveEvents.reportMessage("Detecting Java source roots done.");
        return libraryData;  // post processed , return it.
    }

    /**
     * parse addtional sources
     * <p>
     * <pre>
     *      com.amazon.Liquid=rootfolder1;com.amazon.Liquid=rootfolder2
     *      com.amazon.Liquid2=rootfolder1
     * </pre>
     */
    static Map<PackageNameMajorVersion, Set<String>> parseAdditionalSourcesString(String additionalSources) {
        Map<PackageNameMajorVersion, Set<String>> result = new TreeMap<>();
        // The pattern splits on a semicolon or on the two characters space-comma: "a=x;b=y" and
        // "a=x ,b=y" each give two items, but "a=x,b=y" stays one item whose path is "x,b=y". The
        // input must not be null, since split is called on it directly.
        String[] split = additionalSources.split("\\;|\\ \\,");
        for (String additionalSourceStringItem : split) {
            parseAdditionalSourceStringItem(additionalSourceStringItem, result);
        }
        return result;
    }

    private static void parseAdditionalSourceStringItem(String additionalSourceStringItem,
                                                        Map<PackageNameMajorVersion, Set<String>> result) {
        // com.amazon.Liquid=rootfolder1
        if (additionalSourceStringItem == null || additionalSourceStringItem.isEmpty()) {
            return;
        }
        int idx = additionalSourceStringItem.indexOf("=");
        // idx <= 0 rejects items with no "=" (idx -1) and items with an empty name ("=dir" gives
        // 0); both are ignored without error.
        if (idx <= 0) {
            return;
        }
        PackageNameMajorVersion packageNameMajorVersion = new PackageNameMajorVersion(additionalSourceStringItem.substring(0, idx).trim());
        // Everything after the first "=" is the path, so "a=b=c" maps a to "b=c", and "a=" stores
        // an empty path.
        String path = additionalSourceStringItem.substring(idx + 1);
        path = path.trim();
        // Repeated names merge into one set; the TreeSet drops duplicate paths and keeps them
        // sorted, while the TreeMap keeps packages ordered by key.
        if (result.containsKey(packageNameMajorVersion)) {
            result.get(packageNameMajorVersion).add(path);
        } else {
            Set<String> paths = new TreeSet<>();
            paths.add(path);
            result.put(packageNameMajorVersion, paths);
        }
    }

    /**
     * Three alternatives, each anchored at the start: a leading slash, a leading backslash, or a
     * drive letter followed by colon and backslash; "C:/src" matches none of them and so counts as
     * relative.
     */
    private final static Pattern ABSOLUTE_PATH_MATCHER = Pattern.compile("^/|^\\\\|^[a-zA-Z]\\:\\\\");

    static boolean isAbsolutePath(String path) {
        // Null or empty is treated as not absolute, so the caller takes the relative branch for
        // it.
        if (path == null || path.length() == 0) return false;
        Matcher m = ABSOLUTE_PATH_MATCHER.matcher(path);
        return m.find();
    }

}
