/*
 * Wraps the parent source recipe with two changes: a failure while generating a package's paths is
 * logged and yields no paths, and the context's extra string filters which packages contribute.
 * The extra string is a dot-separated package list. A leading '+' makes it an include list, while
 * a leading '-' or no prefix makes it an exclude list checked before the parent's own test.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.path.PathContext;
import com.amazon.brazil.path.recipe.Src;
import com.amazon.brazil.workspace.BuiltPackageVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Caches the source folders.
 * Uses the extra field content to determine which packages to explictly include or exclude
 */
public class IdeaSrc extends Src {

    private static final Log LOG = LogFactory.getLog(IdeaSrc.class);

    @Override
    protected List<String> pathGenerator(BuiltPackageVersion packageVersion, PathContext context) {
        // Any RuntimeException from the parent becomes an empty list, so one bad package does not
        // stop the whole recipe.
        try {
            return super.pathGenerator(packageVersion, context);
        } catch (RuntimeException e) {
            LOG.warn(String.format("Exception caught when trying to cache <%s>", packageVersion.getNameMajorVersion()), e);
            return Collections.emptyList();
        }
    }

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion, PathContext ctx) {
        List<String> extraPackages = parseExtra(ctx.getExtra());
        boolean isExclude = isExclude(ctx.getExtra());
        if (packageVersion != null && packageVersion.getPackageFullVersion() != null && packageVersion.getPackageFullVersion().getName() != null) {
            // Include mode decides alone: extra '+A.B' lets A and B contribute and rejects every
            // other package without asking the parent.
            if (!isExclude) {
                return extraPackages.contains(packageVersion.getPackageFullVersion().getName());
            } else if (extraPackages.contains(packageVersion.getPackageFullVersion().getName())) {
                return false;
            }
        }
        return super.doesContribute(packageVersion, ctx);
    }

    /**
     * Parse this format [+/-]<package>.<package>.<...> and return the list of package name.
     */
    private static List<String> parseExtra(String extra) {
        List<String> result = new ArrayList<>();
        // A null or empty extra gives an empty list, which in exclude mode leaves every decision
        // to the parent.
        if (extra == null || extra.isEmpty()) {
            return result;
        }
        if (extra.startsWith("-")) {
            extra = extra.substring(1);
        } else if (extra.startsWith("+")) {
            extra = extra.substring(1);
        }
        String[] packages = extra.split(Pattern.quote("."));

        for (String aPackage : packages) {
            // Names are trimmed and empty segments dropped, so ' A..B ' gives [A, B].
            aPackage = aPackage.trim();
            if (aPackage.isEmpty()) {
                continue;
            }
            result.add(aPackage);
        }
        return result;
    }

    /**
     * Check if the extra is exclusion mode.
     */
    private static boolean isExclude(String extra) {
        // No extra counts as exclusion mode with an empty list, so by default nothing is filtered.
        if (extra == null || extra.isEmpty()) {
            return true;
        }
        return !extra.startsWith("+");
    }
}
