/*
 * Converts between package identifiers and strings: it formats a PackageNameMajorVersion as
 * name-majorVersion, strips the last two dot-separated segments from a full package name, and
 * turns a comma-separated list into a set of names and then into a sorted set of
 * PackageNameMajorVersion objects, with parsePackageNamesListToNameMajorVersion chaining those two
 * steps.
 */
package com.amazon.intellij.bp.plugin.plugin.cache;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.util.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HT3Utils {
    private static Pattern EXTRACT_PKG_NAME_FULL_VERSION = Pattern.compile("(.*)\\.[^\\.]+\\.[^\\.]+");

    /**
     * Convert PackageNameMajorVersion to a string with format: name-majorVersion
     *
     * @param packageNameMajorVersion
     * @return String of format: name-majorVersion
     */
    public static String getPackageNameMajorVersionString(PackageNameMajorVersion packageNameMajorVersion) {
        return packageNameMajorVersion.getName() + "-" + packageNameMajorVersion.getMajorVersion();
    }

    public static String getPackageNameMajorVersionStringFromFullPackageName(String fullPackageName) {
        Matcher match = EXTRACT_PKG_NAME_FULL_VERSION.matcher(fullPackageName);
        // matches() needs the pattern to cover the entire string; otherwise the name comes back
        // unchanged.
        if (match.matches()) {
            return match.group(1);
        }

        return fullPackageName;
    }

    /**
     * Parse package names from a comma-separated list, trimming surrounding spaces.
     *
     * @param packageNameDefinition
     * @return Set of package names
     */
    public static Set<String> parsePackageNamesList(String packageNameDefinition) {
        if (StringUtils.isEmpty(packageNameDefinition)) {
            return Collections.emptySet();
        }
        Set<String> result = new HashSet<String>();
        // Pattern.quote makes the comma literal; blank items are dropped and the HashSet collapses
        // repeats, so " a, ,b,a" yields {a, b}, while empty input returns the immutable shared
        // empty set.
        String[] packages = packageNameDefinition.split(Pattern.quote(","));
        for (String aPackage : packages) {
            String packageName = aPackage.trim();
            if (!packageName.isEmpty()) {
                result.add(packageName);
            }
        }

        return result;
    }

    public static Set<PackageNameMajorVersion> parsePackageNamesListToNameMajorVersion(String packageNameDefinition) {
        return convertToNameMajorVersion(parsePackageNamesList(packageNameDefinition));
    }

    /**
     * Parse set of package names to set of PackageNameMajorVersion
     *
     * @param packageNames
     * @return set of PackageNameMajorVersion
     */
    public static Set<PackageNameMajorVersion> convertToNameMajorVersion(Collection<String> packageNames) {
        // The TreeSet sorts entries by PackageNameMajorVersion's natural order and keeps one of
        // any that compare equal.
        TreeSet<PackageNameMajorVersion> result = new TreeSet<PackageNameMajorVersion>();

        for(String packageName : packageNames) {
            result.add(new PackageNameMajorVersion(packageName));
        }
        return result;
    }

}
