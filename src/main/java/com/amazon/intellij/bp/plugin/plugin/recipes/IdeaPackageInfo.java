/*
 * Builds one PackageInfo per package for the parallel recipe framework. doesContribute first lets
 * the MissingArtifactHandler veto a package. pathGenerator then records source roots and gathers
 * jar paths into a sorted set from two sources: the config-declared targets matched by the
 * classpath variants, and the injected IdeaClassPathGenerator list. The gathered jars are scanned
 * for class and resource conflicts, and each distinct message is logged once per JVM through a
 * static set shared by all instances. When building fails, the handler decides whether the package
 * is dropped, kept with partial data, or its exception rethrown; setClassPathGenerators must be
 * called before any pathGenerator run.
 */
package com.amazon.intellij.bp.plugin.plugin.recipes;

import com.amazon.brazil.classconflictdetector.ClassConflictDetector;
import com.amazon.brazil.classconflictdetector.Conflict;
import com.amazon.brazil.common.PackageTarget;
import com.amazon.brazil.path.AbstractParallelRecipe;
import com.amazon.brazil.path.recipe.ClasspathVariant;
import com.amazon.brazil.path.recipe.JavaClasspathVariant;
import com.amazon.brazil.path.recipe.ThirdPartyClasspathVariant;
import com.amazon.brazil.path.recipe.ZInterfaceClasspathVariant;
import com.amazon.brazil.util.StringUtils;
import com.amazon.brazil.workspace.BuiltPackageVersion;
import com.amazon.brazil.workspace.WorkspacePackageVersion;
import com.amazon.intellij.bp.plugin.plugin.cache.PackageInfo;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * A recipe that builds a PackageInfo for each package, holding its
 * source roots and the jars it provides.
 */
public abstract class IdeaPackageInfo extends AbstractParallelRecipe<PackageInfo> {
    /**
     * Component name under which built jars are looked up; both doesContribute and findJavaJars
     * resolve jars beneath it.
     */
    protected static final String PREFIX = "lib";
    private static final Logger log = Logger.getLogger(IdeaPackageInfo.class.getName());
    /**
     * Shared by every instance and thread, and touched only by logConflict under the class lock,
     * so a conflict message reported for one package is not repeated for later packages.
     */
    private static Set<String> classConflictWarnings = new HashSet<String>();

    /**
     * classpathVariants used to look up which jars a Brazil package's
     * config file declares as built.
     */
    protected ClasspathVariant[] classpathVariants = new ClasspathVariant[]{
        new JavaClasspathVariant(),
        new ThirdPartyClasspathVariant(),
        new ZInterfaceClasspathVariant()
    };
    /**
     * The default handler ignores every failure and lets every package contribute; replace it
     * through setMissingArtifactHandler.
     */
    private MissingArtifactHandler missingArtifactHandler =
            new IgnoreMissingArtifactHandler();
    /**
     * Extra jar sources consulted by findJars after the config-declared jars; null until
     * setClassPathGenerators is called.
     */
    private List<IdeaClassPathGenerator> classPathGenerators;

    public void setClassPathGenerators(List<IdeaClassPathGenerator> ideaClassPathGenerators) {
        this.classPathGenerators = ideaClassPathGenerators;
    }

    /**
     * Check for class conflicts: logs the warnings, resource conflicts and
     * resource set class conflicts found, each message only once.
     *
     * @param path   classPath
     */
    private static void checkForClassConflicts(Collection<String> path) {
        ClassConflictDetector detector;
        try {
            // The detector takes one classpath string, so the jars are joined with the platform
            // separator, e.g. a.jar and b.jar become a.jar:b.jar on Unix.
            detector = new ClassConflictDetector(
                    StringUtils.join(System.getProperty("path.separator"), path));
        } catch (IOException e) {
            // An unreadable jar set only costs the warnings; the package's PackageInfo is still
            // produced.
            log.warning("Unable to check for class conflicts: " + e.getMessage());
            return;
        }
        for (String conflict : detector.getWarnings()) {
            logConflict(conflict);
        }

        for (Conflict conflict : detector.getResourceConflicts()) {
            logConflict(conflict.getErrorMessage());
        }

        for (Conflict conflict : detector.getResourceSetClassConflicts()) {
            logConflict(conflict.getErrorMessage());
        }
    }

    /**
     * Synchronized because parallel recipe runs call this concurrently; the contains check and the
     * add must happen together or two threads could log the same message.
     */
    private static synchronized void logConflict(String msg) {
        if (!classConflictWarnings.contains(msg)) {
            log.warning(msg);
            classConflictWarnings.add(msg);
        }
    }

    public void setMissingArtifactHandler(MissingArtifactHandler missingArtifactHandler) {
        this.missingArtifactHandler = missingArtifactHandler;
    }

    @Override
    protected boolean doesContribute(BuiltPackageVersion packageVersion) {
        log.info("enter doesContribute with: " + packageVersion.getNameMajorVersion());
        // The handler gets the first say, so a vetoed package is skipped before its config file is
        // read.
        if (!this.missingArtifactHandler.doesContribute(packageVersion)) {
            return false;
        }

        try {
            Collection<PackageTarget> packageTargets =
                    packageVersion.getConfigFile().getTargetsByName().values();
            for (PackageTarget target : packageTargets) {
                for (ClasspathVariant cpv : classpathVariants) {
                    // The first jar-producing target in any variant is enough:
                    // requireComponentPath is called for the lib component with an explanatory
                    // message, and the search stops.
                    if (cpv.isJarProducing(target)) {
                        packageVersion.requireComponentPath(
                                PREFIX, "When trying to generate the '"
                                + cpv.getName() + "' " + "brazil path recipe, we determined that the Config " +
                                "declares jar build artifacts");
                                
                        return true;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException from reading the config or requiring the component still lets
            // the package contribute, so the only false result is a handler veto.
            log.info("exception caught in doesContribute with packageVersion = " + packageVersion);
            e.printStackTrace();

            // make sure we don't ignore the package just b/c this check failed
            return true;
        }

        // Packages with no jar-producing target still contribute, for example to provide source
        // roots.
        return true;
    }

    @Override
    public String getHelp() {
        return "create a list of PackageInfo objects";
    }

    /**
     * From a package's path, figure out its source roots and the location of all its jars
     */
    @Override
    protected List<PackageInfo> pathGenerator(BuiltPackageVersion packageVersion) {
        log.info("enter pathGenerator with: " + packageVersion.getNameMajorVersion());
        // Declared outside the try so the catch block can tell whether construction got far enough
        // to return partial data.
        PackageInfo packageInfo = null;

        try {
            packageInfo = new PackageInfo(packageVersion.getNameMajorVersion());
            packageInfo.setPackageFullVersion(packageVersion.getPackageFullVersion());

            /*
             * find the source roots for this package.
             */
            if (this.shouldIncludeSources()) {
                try {
                    // Both the source root list and the package root get the absolute source path,
                    // and only when it is an existing directory.
                    File directory = packageVersion.getSourcePath();
                    if (directory != null && directory.isDirectory()) {
                        packageInfo.addSrcRoot(directory.getAbsolutePath());
                        packageInfo.setPackageSrcRoot(directory.getAbsolutePath());
                    }

                    // support generated-src if desired
                    if (this.shouldIncludeGeneratedSources() && packageVersion.doesProvideComponent("generated-src")) {
                        File file = packageVersion.requireComponentPath("generated-src", "need it for plugin");
                        packageInfo.addSrcRoot(file.getAbsolutePath());
                    }
                } catch (RuntimeException e) {
                    // source roots are optional
                }
            } else if (packageVersion instanceof WorkspacePackageVersion) {
                // we only need the main brazil package source dir in this case, no generated-src, etc.
                File directory = packageVersion.getSourcePath();
                // With sources turned off, workspace packages still keep their main source
                // directory and nothing else; generated-src is not added here.
                packageInfo.addSrcRoot(directory.getAbsolutePath());
                packageInfo.setPackageSrcRoot(directory.getAbsolutePath());
            }

            // jar paths, sorted by path
            SortedSet<String> jarPaths = new TreeSet<String>();
            // The TreeSet sorts and deduplicates, so a jar reported by both finders appears once
            // and the order of these two calls does not change the result.
            findJavaJars(packageVersion, jarPaths);
            findJars(packageVersion, jarPaths);

            // Conflicts are checked per package, over this package's jars only.
            checkForClassConflicts(jarPaths);
            for (String jarPath : jarPaths) {
                packageInfo.addJar(jarPath);
            }
            return Collections.singletonList(packageInfo);
        } catch (RuntimeException e) {
            // On failure the handler may drop the package. Otherwise a workspace package keeps
            // whatever was gathered, and since jars are added only after both finders finish, a
            // failure while finding jars leaves just the source roots. Any other package rethrows.
            if (missingArtifactHandler.shouldIgnore(packageVersion)) {
                return Collections.emptyList();
            } else if (packageVersion instanceof WorkspacePackageVersion) {
                // Null only when creating the PackageInfo itself failed, so there is nothing to
                // return.
                if (packageInfo == null) {
                    return Collections.emptyList();
                } else {
                    /* a workspace package may not be fully built; keep its
                     * source roots even though some of its jars are missing.
                     */
                    return Collections.singletonList(packageInfo);
                }
            } else {
                throw e;
            }
        }
    }

    private void findJars(BuiltPackageVersion packageVersion, SortedSet<String> jarPaths) {
        // Each generator decides for itself whether the package applies, and its paths are merged
        // into the shared sorted set.
        for (IdeaClassPathGenerator classPathGenerator : classPathGenerators) {
            if (classPathGenerator.doesContribute(packageVersion)) {
                jarPaths.addAll(classPathGenerator.getJarPaths(packageVersion));
            }
        }
    }

    private void findJavaJars(BuiltPackageVersion packageVersion, SortedSet<String> jarPaths) {
        Collection<PackageTarget> packageTargets = packageVersion.getConfigFile().getTargetsByName().values();
        for (PackageTarget target : packageTargets) {
            for (ClasspathVariant cpv : classpathVariants) {
                if (cpv.isJarProducing(target)) {
                    for (String jarName : cpv.getJarNames(target)) {
                        // Workspace packages may not be built yet, so the expected jar path is
                        // recorded even if the file does not exist.
                        if (packageVersion instanceof WorkspacePackageVersion) {
                            /* this package is part of the workspace, so temporarily stop checking
                             * for missing build artifacts while getting the path.
                             */
                            final WorkspacePackageVersion workspacePackageVersion = (WorkspacePackageVersion)packageVersion;
                            // Validation is off only around getComponentPath and is turned back on
                            // afterwards, so the lookup returns a path instead of failing on a
                            // missing directory.
                            workspacePackageVersion.setShouldValidateComponentPaths(false);
                            final File componentPath = packageVersion.getComponentPath(PREFIX); // may not exist,
                            // we need the path anyways
                            if (componentPath != null) {
                                // E.g. component directory /ws/Pkg/build/lib and jar name foo give
                                // /ws/Pkg/build/lib/foo.jar.
                                File jarPath = new File(componentPath, jarName + ".jar");
                                jarPaths.add(jarPath.getPath());
                            }

                            workspacePackageVersion.setShouldValidateComponentPaths(true);

                        } else {
                            // Built packages go through requireArtifactPath, and only jars that
                            // exist on disk are added.
                            File jarPath =
                                    packageVersion.requireArtifactPath(PREFIX, jarName + ".jar");
                            if (jarPath != null && jarPath.exists()) {
                                jarPaths.add(jarPath.getPath());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses; returning false skips all source roots except the main source directory
     * of workspace packages.
     */
    protected boolean shouldIncludeSources() {
        return true;
    }

    /**
     * Hook for subclasses, consulted only when shouldIncludeSources is true; generated-src is
     * added only if the package provides that component.
     */
    protected boolean shouldIncludeGeneratedSources() {
        return true;
    }
}
