/*
 * Static helpers for the plugin's work with project structure. They normalize paths, check a
 * module's direct library and module dependencies, and map packages to modules through their
 * source roots. They also convert between a package name-major-version value and a project library
 * name. getLibraryNameFor adds the BP: prefix, and isLibraryGeneratedByHT3 and
 * getPackageNameMajorVersionForLibraryName read it back, so the three must change together. The
 * class holds no state beyond its logger and cannot be instantiated.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IdeaUtils {
    private static final Log LOG = LogFactory.getLog(HappyTrailsIdeaProjectComponent.class);

    /**
     * Marks project libraries this plugin names; getLibraryNameFor adds it, and the remove-all
     * action deletes only libraries whose names start with it.
     */
    public static final String BRAZIL_LIBRARY_PREFIX = "BP:";

    private IdeaUtils() {
    }

    /**
     * Splits at the first |, canonicalizes only the file part, rejoins any remainder with ! and
     * turns every backslash into /, the remainder included. Example: C:\a\..\b.jar|x\y becomes
     * C:/b.jar!x/y. A relative path is resolved against the process working directory by
     * getCanonicalPath.
     */
    public static String unifyPath(String input) {
        String[] values = input.split("\\|", 2);
        File file = new File(values[0]);
        try {
            input = file.getCanonicalPath();
        }
        catch (IOException e) {
            LOG.warn("fail to get canonical path for " + values[0]);
            input = values[0];
        }
        if (values.length > 1) {
            input = input + "!" + values[1];
        }
        return input.replaceAll("\\\\", "/");
    }

    /**
     * Looks only at this module's own order entries and compares with equals; entries whose
     * library does not resolve (getLibrary returns null) are skipped rather than matched.
     */
    public static boolean isModuleContainsProjectLibrary(final Module module, final Library library) {
        ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);
        OrderEntry[] orderEntries = moduleRootManager.getOrderEntries();
        for (OrderEntry orderEntry : orderEntries) {
            if (orderEntry instanceof LibraryOrderEntry) {
                LibraryOrderEntry libraryOrderEntry = (LibraryOrderEntry) orderEntry;
                Library orderEntryLibrary = libraryOrderEntry.getLibrary();
                if (orderEntryLibrary != null && orderEntryLibrary.equals(library)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isModuleContainsModuleDependency(final Module module, final Module dependencyModule) {
        ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);
        // Writes every order entry to the info log first; this does not affect the result.
        for (OrderEntry orderEntry : moduleRootManager.getOrderEntries()) {
            LOG.info(orderEntry);
        }
        // getDependencies yields only direct module dependencies, so a module reached only through
        // another module counts as not contained.
        Module[] modules = moduleRootManager.getDependencies();
        for (Module m : modules) {
            if (m.equals(dependencyModule)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes each value-to-key pair into the caller's map without clearing it first. Duplicate
     * values collide and the key met last in input's iteration order wins, e.g. {a=1, b=1} in that
     * order yields {1=b}.
     */
    public static <K, V> void getInvertedMap(final Map<K, V> input, final Map<V, K> output) {
        for (Map.Entry<K, V> entry : input.entrySet()) {
            output.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Resolves each package's source root to a virtual file, then to the module that contains it.
     * Packages whose root the virtual file manager cannot find, or that lie in no module, are left
     * out, so the result can be smaller than the input. The result is a TreeMap, so it iterates in
     * package-name order.
     */
    public static Map<String, Module> getPackageNameToModuleMapping(final Project project,
                                                                    final Map<String, File> packageToSrcRoot) {
        Map<String, Module> result = new TreeMap<>();
        VirtualFileManager virtualFileManager = VirtualFileManager.getInstance();
        for (Map.Entry<String, File> entry: packageToSrcRoot.entrySet()) {
            String packageName = entry.getKey();
            File packageSrcRoot = entry.getValue();
            String fileUrl = VirtualFileManager.constructUrl("file", packageSrcRoot.getPath());
            VirtualFile vFile = virtualFileManager.findFileByUrl(fileUrl);
            if (vFile != null) {
                Module module = ModuleUtil.findModuleForFile(vFile, project);
                if (module != null) {
                    result.put(packageName, module);
                }
            }
        }
        return result;
    }

    /**
     * Builds a comma-separated summary in list order, e.g. [p1, p2] with only p1 mapped to module
     * m1 gives "m1: (p1), <Unknown>: (p2)".
     */
    static String toPrintableString(final List<String> modulesWhereToAddLibrary,
                                    final Map<String, Module> packageNameToModuleMapping) {
        StringBuilder sb = new StringBuilder();
        for (String packageName : modulesWhereToAddLibrary) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            Module module = packageNameToModuleMapping.get(packageName);
            String moduleName = "<Unknown>";
            if (module != null) {
                moduleName = module.getName();
            }
            sb.append(String.format("%s: (%s)", moduleName, packageName));
        }
        return sb.toString();
    }

    /**
     * Returns null when the project's library table has no library by that name.
     */
    static Library getProjectLibrary(final String libraryName, final Project project) {
        LibraryTable libraryTable = LibraryTablesRegistrar.getInstance().getLibraryTable(project);
        return libraryTable.getLibraryByName(libraryName);
    }

    static Library getProjectLibraryForPackageNameMajorVersion(final PackageNameMajorVersion packageNameMajorVersion, final Project project) {
        LibraryTable libraryTable = LibraryTablesRegistrar.getInstance().getLibraryTable(project);
        return libraryTable.getLibraryByName(getLibraryNameFor(packageNameMajorVersion));
    }

    /**
     * Inverse of getPackageNameMajorVersionForLibraryName: the name is the prefix followed by the
     * value's toString.
     */
    static String getLibraryNameFor(final PackageNameMajorVersion packageNameMajorVersion) {
        return BRAZIL_LIBRARY_PREFIX + packageNameMajorVersion.toString();

    }

    static boolean isLibraryGeneratedByHT3(final String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        return name.startsWith(BRAZIL_LIBRARY_PREFIX);
    }

    /**
     * Returns null instead of throwing in three cases: a name without the prefix, a null name (its
     * NullPointerException is caught), or a suffix that the constructor rejects with a runtime
     * exception.
     */
    static PackageNameMajorVersion getPackageNameMajorVersionForLibraryName(final String name) {
        try {
            if (!name.startsWith(BRAZIL_LIBRARY_PREFIX)) {
                return null;
            }
            return new PackageNameMajorVersion(name.substring(BRAZIL_LIBRARY_PREFIX.length()));
        }
        catch (RuntimeException e) {
            return null;
        }
    }
}
