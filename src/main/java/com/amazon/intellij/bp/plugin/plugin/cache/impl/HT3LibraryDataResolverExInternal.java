/*
 * Resolves raw library data for each package named in the include list. For each one it checks
 * that the version set holds a workspace version and gets the package's path object from the
 * ResolvingContext. It then generates the dependency and test-dependency closures through a
 * sources recipe. Each generated entry becomes a dependency of the included package, and its
 * details are merged into that entry's own PackageInfo in one shared LibraryDataEx. While resolve
 * runs, a LoggerHooker forwards package-cacher log lines to the ResolveEvents, and a finally block
 * removes it.
 */
package com.amazon.intellij.bp.plugin.plugin.cache.impl;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.brazil.path.BrazilPath;
import com.amazon.brazil.path.DependencyClosureType;
import com.amazon.brazil.util.StringUtils;
import com.amazon.brazil.workspace.BuiltPackageVersion;
import com.amazon.brazil.workspace.WorkspacePackageVersion;
import com.amazon.intellij.bp.plugin.plugin.cache.HT3Utils;
import com.amazon.intellij.bp.plugin.plugin.cache.IncludeSourcesSelection;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataEx;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataResolverParameters;
import com.amazon.intellij.bp.plugin.plugin.cache.PackageInfo;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolveEvents;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;
import com.amazon.intellij.bp.plugin.plugin.recipes.IdeaClassPathGenerator;
import com.amazon.intellij.bp.plugin.plugin.recipes.IdeaIncludeAllSourcesPackageInfo;
import com.amazon.intellij.bp.plugin.plugin.recipes.IdeaIncludeSourcesOnlyPackageInfo;
import com.amazon.intellij.bp.plugin.plugin.recipes.IdeaNoSourcesPackageInfo;
import com.amazon.intellij.bp.plugin.plugin.recipes.IdeaPackageInfo;
import com.amazon.intellij.bp.plugin.plugin.recipes.IgnoreForPackagesMissingArtifactHandler;
import com.amazon.intellij.bp.plugin.plugin.recipes.ScalaPackageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HT3LibraryDataResolverExInternal {
    private static final Log LOG = LogFactory.getLog(HT3LibraryDataResolverExInternal.class);
    private final ResolveEvents resolveEvents;
    private final LibraryDataResolverParameters parameters;
    private final ResolvingContext resolvingContext;

    public HT3LibraryDataResolverExInternal(ResolvingContext resolvingContext,
                                            LibraryDataResolverParameters parameters,
                                            ResolveEvents resolveEvents) {
        this.resolvingContext = resolvingContext;
        this.parameters = parameters;
        this.resolveEvents = resolveEvents;
    }

    public LibraryDataEx resolve() {
        // Declared outside the try so the finally block can unhook it; it stays null if
        // construction throws, hence the null check there.
        LoggerHooker loggerHooker = null;
        resolveEvents.reportMessage("Caching packages...");
        try {
            loggerHooker = new LoggerHooker(resolveEvents);
            // Hooked for the whole loop, so cacher log lines starting with "Caching" show up as
            // detailed progress for every package.
            loggerHooker.hook();

            LibraryDataEx libraryData = new LibraryDataEx();
            // One LibraryDataEx collects every included package and everything they depend on; a
            // package reached from several roots shares one entry.
            Set<String> includePackages = HT3Utils.parsePackageNamesList(parameters.getPackageIncludes());
            for (String packageNameMajorVersionString : includePackages) {
                resolveEvents.reportMessage("Caching packages for " + packageNameMajorVersionString + "...");
                resolveEvents.reportDetailedMessage("");
                LOG.info("------------start processing package " + packageNameMajorVersionString);

                PackageNameMajorVersion packageNameMajorVersion = new PackageNameMajorVersion(packageNameMajorVersionString);
                BuiltPackageVersion buildPackageVersion = resolvingContext.getVersionSet().getPackageVersion(packageNameMajorVersion);
                // Only a WorkspacePackageVersion is accepted; the first package without one aborts
                // the whole resolve with IllegalArgumentException, and the finally block still
                // reports completion and unhooks the logger.
                if (!(buildPackageVersion instanceof WorkspacePackageVersion)) {
                    throw new IllegalArgumentException("The package <" + packageNameMajorVersionString + "> is not local overridden. check contnet of $WKROOT/packageInfo");
                }

                BrazilPath brazilPath = resolvingContext.getBrazilPathForPackage(packageNameMajorVersionString);
                // Graph validation is a setting on the path object, so it is applied before any
                // closure is generated from that path.
                brazilPath.setValidateGraphs(parameters.isValidateDependencyGraphs());

                LOG.info("------------start resolving package " + packageNameMajorVersionString);
                doResolvePackage(packageNameMajorVersion, brazilPath, libraryData);
                LOG.info("------------processing package " + packageNameMajorVersionString + " done.");
                resolveEvents.reportMessage("Caching packages for " + packageNameMajorVersionString + " done.");
                resolveEvents.reportDetailedMessage("");

            }
            return libraryData;
        } finally {
            LOG.info("resolve done.");
            resolveEvents.reportMessage("Caching packages done.");

            if (loggerHooker != null) {
                loggerHooker.unhook();
            }
        }
    }

    private void doResolvePackage(PackageNameMajorVersion packageNameMajorVersion,
                                  BrazilPath brazilPath,
                                  LibraryDataEx libraryData) {

        String packageNameMajorVersionString = packageNameMajorVersion.toString();
        LOG.info("------------resolving " + packageNameMajorVersionString);
        // Every main graph is paired with every test graph: 2 main and 3 test graphs give 6 calls,
        // and each call generates its main closure again, so each main closure is generated once
        // per test graph.
        List<DependencyClosureType> dependencyClosureTypes = getDependencyClosureTypes();
        List<DependencyClosureType> testDependencyClosureTypes = getTestDependencyClosureTypes();
        // With no test graphs a single null is added so the inner loop still runs once per main
        // graph, and the callee treats null as no test closure. With no main graphs nothing runs,
        // and the package gets no entry at all.
        if (testDependencyClosureTypes.isEmpty()) {
            testDependencyClosureTypes.add(null); // no test graph: still resolve the dependency graphs
        }
        for (DependencyClosureType dependencyClosureType : dependencyClosureTypes) {
            for (DependencyClosureType testDependencyClosureType : testDependencyClosureTypes) {
                LOG.info("------------adding jars for " + packageNameMajorVersionString);
                doResolvePackageNameFullVersion(packageNameMajorVersion, brazilPath, libraryData, dependencyClosureType, testDependencyClosureType);
            }
        }
    }

    /**
     * resolve the dependency and test dependency graphs of the given package.
     */
    private void doResolvePackageNameFullVersion(PackageNameMajorVersion packageNameMajorVersion,
                                                 BrazilPath brazilPath,
                                                 LibraryDataEx libraryData,
                                                 DependencyClosureType dependencyClosureType,
                                                 DependencyClosureType testDependencyClosureType) {
        // The exclude list is parsed again on every call and handed to the missing-artifact
        // handler used by both generatePath calls below.
        Set<String> packagesToIgnore = new HashSet<>();
        packagesToIgnore.addAll(HT3Utils.parsePackageNamesList(parameters.getPackageExcludes()));
        IgnoreForPackagesMissingArtifactHandler missingArtifactHandler = new IgnoreForPackagesMissingArtifactHandler(packagesToIgnore);

        // Created here, so an included package gets an entry only once at least one closure is
        // generated for it.
        PackageInfo inputPackageInfo = libraryData.getOrCreatePackageInfoFor(packageNameMajorVersion);
        // A new recipe per call, shared by the main and test generatePath calls, so both use the
        // same class-path generators and handler.
        IdeaPackageInfo ideaPackageInfo = createIdeaPackageInfoRecipe();
        List<IdeaClassPathGenerator> classPathGenerators = new LinkedList<>();
        // The Scala generator is added only for a non-empty Scala version; otherwise the recipe
        // gets an empty generator list.
        if (!StringUtils.isEmpty(parameters.getScalaVersion())) {
            classPathGenerators.add(new ScalaPackageInfo(parameters.getScalaVersion()));
        }
        ideaPackageInfo.setClassPathGenerators(classPathGenerators);
        ideaPackageInfo.setMissingArtifactHandler(missingArtifactHandler);
        List<PackageInfo> packageInfo = brazilPath.generatePath(dependencyClosureType, ideaPackageInfo);
        System.out.println("packageInfo = " + packageInfo);
        // Each generated entry is recorded twice: as a dependency edge of the included package,
        // and as extra info merged into the entry keyed by that entry's own name and major
        // version.
        for (PackageInfo info : packageInfo) {
            inputPackageInfo.addDependency(info.getPackageNameMajorVersion());
            libraryData.getOrCreatePackageInfoFor(info.getPackageNameMajorVersion()).addExtraInfo(info);
        }

        // Null means no test graphs were configured, so only the main closure is recorded.
        if (testDependencyClosureType == null) {
            return;
        }
        List<PackageInfo> testPackageInfo = brazilPath.generatePath(testDependencyClosureType, ideaPackageInfo);
        for (PackageInfo testInfo : testPackageInfo) {
            // Test-closure entries become test-dependency edges, but their details merge into the
            // same per-package entries as the main closure's.
            inputPackageInfo.addTestDependency(testInfo.getPackageNameMajorVersion());
            libraryData.getOrCreatePackageInfoFor(testInfo.getPackageNameMajorVersion()).addExtraInfo(testInfo);
        }
    }

    /**
     * SOURCES_AND_GENERATED_SOURCES gives the all-sources recipe, NONE gives the no-sources
     * recipe, and any other value falls through to sources only. The selection must be non-null,
     * because equals is called on it.
     */
    private IdeaPackageInfo createIdeaPackageInfoRecipe() {
        IncludeSourcesSelection srcRecipes = parameters.getIncludeSourcesSelection();
        if (srcRecipes.equals(IncludeSourcesSelection.SOURCES_AND_GENERATED_SOURCES)) {
            return new IdeaIncludeAllSourcesPackageInfo();
        } else if (srcRecipes.equals(IncludeSourcesSelection.NONE)) {
            return new IdeaNoSourcesPackageInfo();
        } else {
            return new IdeaIncludeSourcesOnlyPackageInfo();
        }
    }

    private List<DependencyClosureType> getDependencyClosureTypes() {
        List<DependencyClosureType> result = new ArrayList<>();
        for (String cacheGraph : parameters.getDependencyGraphs()) {
            // Names are looked up with findByName in their configured order, so closures are
            // generated in that order.
            result.add(DependencyClosureType.findByName(cacheGraph));
        }
        return result;
    }

    private List<DependencyClosureType> getTestDependencyClosureTypes() {
        // A fresh ArrayList, so doResolvePackage can append its null placeholder without touching
        // the parameters.
        List<DependencyClosureType> result = new ArrayList<>();
        for (String cacheGraph : parameters.getTestDependencyGraphs()) {
            result.add(DependencyClosureType.findByName(cacheGraph));
        }
        return result;
    }


}
