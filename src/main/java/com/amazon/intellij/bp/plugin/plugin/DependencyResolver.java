/*
 * Brings the IntelliJ project in line with a computed set of package dependencies: it maps
 * included packages to modules through their source roots, refreshes project library roots, and
 * diffs each mapped module's compile and test dependencies against the target data.
 * resolveDependencies does the analysis in one write action and stores the package/module mappings
 * and the per-module diff list in fields. When any diff exists and the selection is not DO_NOTING,
 * a later event-queue task may ask the user. It then applies the diffs in a second write action
 * through UpdateIdeaLibraries, which reads those same fields.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.brazil.common.PackageNameMajorVersion;
import com.amazon.intellij.bp.plugin.plugin.cache.HT3Utils;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataEx;
import com.amazon.intellij.bp.plugin.plugin.cache.ModuleData;
import com.amazon.intellij.bp.plugin.plugin.cache.PackageInfo;
import com.amazon.intellij.bp.plugin.plugin.cache.ProcessedLibraryData;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.DependencyScope;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.OrderRootType;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.awt.EventQueue;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DependencyResolver {
    private static final Log LOG = LogFactory.getLog(DependencyResolver.class);

    private final Project project;

    /**
     * Maps the package name-with-major-version string to its module and is rebuilt on each resolve
     * from source roots. Lookups throughout the class use PackageNameMajorVersion.toString() as
     * the key.
     */
    private Map<String, Module> packageNameToModuleMapping;
    /**
     * Inverse of the mapping above, used to turn a module order entry back into its package name;
     * if two packages share one module, only one of them survives here.
     */
    private Map<Module, String> moduleToPackageNameMapping;
    /**
     * Per-module diffs from the last resolve, in the order of the sorted current-data map. The
     * event-queue task and UpdateIdeaLibraries read this field when they run, so a new resolve
     * before then replaces what gets applied.
     */
    private List<ModuleChanges> moduleChangesList;

    /**
     * Difference between a module's current and target dependencies. Additions are split by scope,
     * but each removal set holds packages dropped from either compile or test scope, and
     * applyChanges removes every matching order entry whatever its scope. All sets are TreeSets,
     * so entries are kept and reported in the natural order of PackageNameMajorVersion.
     */
    private static class ModuleChanges {
        private PackageNameMajorVersion packageNameMajorVersion;
        private Set<PackageNameMajorVersion> librariesToAdd = new TreeSet<PackageNameMajorVersion>();
        private Set<PackageNameMajorVersion> testLibrariesToAdd = new TreeSet<PackageNameMajorVersion>();
        private Set<PackageNameMajorVersion> librariesToRemove = new TreeSet<PackageNameMajorVersion>();
        private Set<PackageNameMajorVersion> modulesToAdd = new TreeSet<PackageNameMajorVersion>();
        private Set<PackageNameMajorVersion> testModulesToAdd = new TreeSet<PackageNameMajorVersion>();
        private Set<PackageNameMajorVersion> modulesToRemove = new TreeSet<PackageNameMajorVersion>();

        ModuleChanges(PackageNameMajorVersion packageNameMajorVersion) {
            this.packageNameMajorVersion = packageNameMajorVersion;
        }

        /**
         * Builds the diff as plain set differences: current minus new goes to the removal sets,
         * new minus current to the scope-specific addition sets. A package moving from compile to
         * test scope lands in modulesToRemove, being absent from the new compile set, and in
         * testModulesToAdd, being absent from the current test set. Applying it drops the old
         * entry and adds a test one. Both ModuleData arguments are dereferenced, so neither may be
         * null.
         */
        static ModuleChanges computeModuleChanges(PackageNameMajorVersion packageNameMajorVersion,
                                                  ModuleData currentModuleData, ModuleData newModuleData) {
            ModuleChanges moduleChanges = new ModuleChanges(packageNameMajorVersion);

            for (PackageNameMajorVersion moduleDependency : currentModuleData.getModuleDependency()) {
                if (!newModuleData.getModuleDependency().contains(moduleDependency)) {
                    moduleChanges.modulesToRemove.add(moduleDependency);
                }
            }

            // Test-scope module removals share modulesToRemove with compile-scope removals.
            for (PackageNameMajorVersion moduleDependency : currentModuleData.getTestModuleDependency()) {
                if (!newModuleData.getTestModuleDependency().contains(moduleDependency)) {
                    moduleChanges.modulesToRemove.add(moduleDependency);
                }
            }

            for (PackageNameMajorVersion moduleDependency : newModuleData.getModuleDependency()) {
                if (!currentModuleData.getModuleDependency().contains(moduleDependency)) {
                    moduleChanges.modulesToAdd.add(moduleDependency);
                }
            }

            for (PackageNameMajorVersion moduleDependency : newModuleData.getTestModuleDependency()) {
                if (!currentModuleData.getTestModuleDependency().contains(moduleDependency)) {
                    moduleChanges.testModulesToAdd.add(moduleDependency);
                }
            }


            for (PackageNameMajorVersion libraryDependency : currentModuleData.getLibraryDependencies()) {
                if (!newModuleData.getLibraryDependencies().contains(libraryDependency)) {
                    moduleChanges.librariesToRemove.add(libraryDependency);
                }
            }

            // Test-scope library removals join the same librariesToRemove set as compile-scope
            // ones.
            for (PackageNameMajorVersion libraryDependency : currentModuleData.getTestLibraryDependencies()) {
                if (!newModuleData.getTestLibraryDependencies().contains(libraryDependency)) {
                    moduleChanges.librariesToRemove.add(libraryDependency);
                }
            }


            for (PackageNameMajorVersion libraryDependency : newModuleData.getLibraryDependencies()) {
                if (!currentModuleData.getLibraryDependencies().contains(libraryDependency)) {
                    moduleChanges.librariesToAdd.add(libraryDependency);
                }
            }


            for (PackageNameMajorVersion libraryDependency : newModuleData.getTestLibraryDependencies()) {
                if (!currentModuleData.getTestLibraryDependencies().contains(libraryDependency)) {
                    moduleChanges.testLibrariesToAdd.add(libraryDependency);
                }
            }
            return moduleChanges;
        }

        boolean containsDifferences() {
            return !areSame();
        }

        /**
         * True only when all six sets are empty; UpdateIdeaLibraries skips such modules and the
         * confirmation message omits them.
         */
        boolean areSame() {
            return librariesToAdd.isEmpty() && testLibrariesToAdd.isEmpty() && librariesToRemove.isEmpty() &&
                    modulesToAdd.isEmpty() && testModulesToAdd.isEmpty() && modulesToRemove.isEmpty();
        }


        @Override
        public String toString() {
            return "ModuleChanges{" +
                    "packageNameMajorVersion=" + packageNameMajorVersion +
                    ", librariesToAdd=" + librariesToAdd +
                    ", testLibrariesToAdd=" + testLibrariesToAdd +
                    ", librariesToRemove=" + librariesToRemove +
                    ", modulesToAdd=" + modulesToAdd +
                    ", testModulesToAdd=" + testModulesToAdd +
                    ", modulesToRemove=" + modulesToRemove +
                    '}';
        }
    }

    public DependencyResolver(Project project) {
        this.project = project;
    }


    /**
     * For every target library, finds or creates the project library named by
     * IdeaUtils.getLibraryNameFor. Its CLASSES roots are made equal to the package's jars and its
     * SOURCES roots to its source roots. Each library model is committed only when a root was
     * added or removed and is disposed otherwise. The table model is always committed, so a
     * freshly created library whose root sets stay empty is still kept in the table.
     */
    private void updateProjectLibraries(Map<PackageNameMajorVersion, PackageInfo> librariesMap) {
        // Get the library table registrar and the library table.
        LibraryTable libraryTable = LibraryTablesRegistrar.getInstance().getLibraryTable(this.project);

        // Get the modifiable model for the library table.
        final LibraryTable.ModifiableModel libraryTableMM = libraryTable.getModifiableModel();

        for (Map.Entry<PackageNameMajorVersion, PackageInfo> entry : librariesMap.entrySet()) {
            PackageNameMajorVersion packageNameMajorVersion = entry.getKey();
            PackageInfo packageInfo = entry.getValue();
            String libraryName = IdeaUtils.getLibraryNameFor(packageNameMajorVersion);
            LOG.info("libraryName = " + libraryName);
            // check if we have the library in the library table
            // if we have it, then consider updating it
            // if we don't have it, then add a new one.
            Library library = libraryTableMM.getLibraryByName(libraryName);

            // A missing library is created in the table model and joins the project table only
            // when that model is committed below.
            if (library == null) { // we don't have it, so we need to create it
                LOG.info("Creating a fresh new library " + libraryName);
                library = libraryTableMM.createLibrary(libraryName);
            }

            Library.ModifiableModel libraryMM = library.getModifiableModel();

            // Both root types are reconciled before deciding, so a change in either one is enough
            // to commit the library model.
            boolean hasJarChanges = addFilesToLibraryModel(packageInfo.getJars(), libraryMM, OrderRootType.CLASSES);

            boolean hasSrcChanges = addFilesToLibraryModel(packageInfo.getSrcRoots(), libraryMM, OrderRootType.SOURCES);

            // only commit the library model when its roots changed
            if (hasJarChanges || hasSrcChanges) {
                libraryMM.commit();
            } else {
                libraryMM.dispose();
            }
        }

        // Commit the modifiable model.
        libraryTableMM.commit();
    }

    /**
     * Blocks until a full synchronous refresh of the virtual file system finishes, so files
     * written to disk since the last refresh can be found by URL. It runs before library roots are
     * matched and again after each module commit.
     */
    private void synchronizeVirtualFileManager(ProgressIndicator progressIndicator) {
        progressIndicator.setText("Synchronizing IntelliJ VirtualFileManager...");
        VirtualFileManager virtualFileManager = VirtualFileManager.getInstance();
        // do a full sync to eliminate odd issue of library not showing up
        // under the external libraries under Project view after the updates.
        virtualFileManager.syncRefresh();
        progressIndicator.setText("Synchronizing IntelliJ VirtualFileManager done.");
    }

    /**
     * Turns a disk path into a VFS URL, or null when it cannot be used. Anything from the first
     * '!' on is dropped before the disk is checked. An existing file becomes a jar URL with "!/"
     * appended, pointing at the archive root; an existing directory becomes a file URL. If the
     * path does not exist, a path that had a '!' is logged and gives null, a name ending in ".jar"
     * still gives a file URL, and anything else gives null. For example, "/libs/a.jar!/x" with
     * a.jar on disk maps to the jar URL of "/libs/a.jar" plus "!/".
     */
    private String toIdeaUrl(final String fullFilePath) {
        String fileUrl = null;

        String filePath = fullFilePath;
        if (filePath.contains("!")) {
            filePath = fullFilePath.substring(0, fullFilePath.indexOf("!"));
        }
        File file = new File(filePath);

        String unifiedFilePath = IdeaUtils.unifyPath(filePath);
        if (file.isFile()) {
            fileUrl = VirtualFileManager.constructUrl("jar", unifiedFilePath) + "!/";
        } else if (file.isDirectory()) {
            fileUrl = VirtualFileManager.constructUrl("file", unifiedFilePath);
        } else if (fullFilePath.contains("!")) { // this indicates a jar file with path within, and that path is provided, and it currently doesn't exist.
            if (file.isFile()) {
                // we have the file here so we shall add it.
                fileUrl = VirtualFileManager.constructUrl("jar", unifiedFilePath);
            } else {
                LOG.warn("filePath: <" + filePath + "> is invalid, skipping it.");
            }
        } else if (file.getName().endsWith(".jar")) { // this indicates a jar file doesn't exist, we still add it.
            fileUrl = VirtualFileManager.constructUrl("file", unifiedFilePath);
        }
        return fileUrl;
    }

    /**
     * Makes the library's roots of one type match the given paths and reports whether anything
     * changed. Paths are turned into URLs, with unusable ones dropped, and each URL is refreshed
     * in the VFS. Existing roots found in the input are struck from the input set, so that set
     * ends up holding only additions; the other existing roots are removed. For example, existing
     * roots {A, B} and input {B, C} remove A, add C and return true; an empty input removes every
     * existing root of that type.
     */
    private boolean addFilesToLibraryModel(Set<String> inputFilePaths, Library.ModifiableModel libraryMM, OrderRootType orderRootType) {
        TreeSet<String> inputFilePathUrls = new TreeSet<String>();

        // this is idea way of trigger/force a file refresh event
        for (String filePath : inputFilePaths) {
            String filePathUrl = toIdeaUrl(filePath);
            if (filePathUrl != null) {
                // The result is discarded; the call only makes the VFS load or refresh the file so
                // the findFileByUrl lookup below can see it.
                VirtualFileManager.getInstance().refreshAndFindFileByUrl(filePathUrl);
                inputFilePathUrls.add(filePathUrl);
            }
        }

        // done with force file refresh. hopefully it will be done by the time we use it.

        // get existing urls
        String[] filePathUrls = libraryMM.getUrls(orderRootType);
        Set<String> urlsToRemove = new TreeSet<String>();

        // get diffs from the jar files currently in library
        for (String filePathUrl : filePathUrls) {
            // Removing matched URLs while looping over the separate existing-URL array is what
            // leaves inputFilePathUrls holding only new roots.
            if (inputFilePathUrls.contains(filePathUrl)) {
                // nothing to do. it already exists.
                inputFilePathUrls.remove(filePathUrl);
            } else {
                // the url is no longer among the input files
                urlsToRemove.add(filePathUrl);
            }
        }

        LOG.info("urlsToRemove = " + urlsToRemove);
        for (String urlToRemove : urlsToRemove) {
            libraryMM.removeRoot(urlToRemove, orderRootType);
        }
        LOG.info("urlsToAdd = " + inputFilePathUrls);
        for (String inputFilePathUrl : inputFilePathUrls) {
            // check if the file we are trying to add is indeed available
            // in the jar file or not.
            VirtualFile virtualFile =
                    VirtualFileManager.getInstance().findFileByUrl(inputFilePathUrl);
            // A root whose file the VFS resolves is added as that VirtualFile; otherwise the bare
            // URL is registered, so the root is kept even for files not yet on disk.
            if (virtualFile != null) {
                libraryMM.addRoot(virtualFile, orderRootType);
            } else {
                LOG.warn("file " + inputFilePathUrl + " wasn't find... adding it by url not by virtualFile");
                libraryMM.addRoot(inputFilePathUrl, orderRootType);
            }

        }
        // True when at least one root was removed or added; updateProjectLibraries uses it to
        // choose between commit and dispose.
        return (urlsToRemove.size() != 0 || inputFilePathUrls.size() != 0);
    }

    /**
     * Entry point that runs the whole analysis and library update synchronously inside one write
     * action on the calling thread, so the caller must be where the platform permits write
     * actions. Module dependency changes are not made here; internalResolveDependencies schedules
     * them for later.
     */
    public void resolveDependencies(final Collection<String> packageIncludes,
                                    final Collection<String> packageExcludes,
                                    final IDEADependenciesSelection ideaDependenciesSelection,
                                    final LibraryDataEx libraryData,
                                    final ProgressIndicator progressIndicator) {

        ApplicationManager.getApplication().runWriteAction(new Computable<Void>() {
            @Override
            public Void compute() {
                internalResolveDependencies(packageIncludes, packageExcludes, ideaDependenciesSelection, libraryData, progressIndicator);
                return null;
            }
        });
    }

    /**
     * Order matters: the package/module mappings must exist before current module data is read,
     * and the VFS is synced before library roots are resolved. Libraries are committed before any
     * diff is applied, because applyChanges looks up the project library for each added package.
     * Project libraries are updated and the new mapping is stored whatever the user later answers;
     * only module order entries wait for confirmation.
     */
    private void internalResolveDependencies(Collection<String> packageIncludes,
                                             Collection<String> packageExcludes,
                                             final IDEADependenciesSelection ideaDependenciesSelection,
                                             LibraryDataEx libraryData,
                                             ProgressIndicator progressIndicator) {
        progressIndicator.setText("Detecting package-name to IJ module mapping");
        progressIndicator.setText2("");
        // Only included packages that have a known source root can be mapped to a module; the rest
        // drop out of the analysis here.
        Map<String, File> srcRootsForPackageIncludes = getSrcRootsForPackages(packageIncludes, libraryData);
        packageNameToModuleMapping = IdeaUtils.getPackageNameToModuleMapping(project, srcRootsForPackageIncludes);

        // Logs each package's source root folder name, taken from the source-root map rather than
        // from the module mapping.
        for (Map.Entry<String, File> entry : srcRootsForPackageIncludes.entrySet()) {
            LOG.info(String.format("packageToModuleMapping <%s => %s>", entry.getKey(), entry.getValue().getName()));
        }

        moduleToPackageNameMapping = revertMap(packageNameToModuleMapping);
        // Replaces the stored module-name to package mapping with the one just built.
        updateComponentMetadataWithNewMapping(); // HINT: This shall persist the data

        // this represents the set of modules that we are going to add the new dependencies into.
        Set<PackageNameMajorVersion> detectedModules = HT3Utils.convertToNameMajorVersion(packageNameToModuleMapping.keySet());
        // Produces the target data per detected module plus the libraries the project should hold,
        // with the parsed exclude list passed through.
        ProcessedLibraryData processedLibraryData =
                ProcessedLibraryData.newProcessedLibraryDataFrom(detectedModules, libraryData.getData(),
                        HT3Utils.convertToNameMajorVersion(packageExcludes));

        // retrieve existing/current data for each module.
        Map<PackageNameMajorVersion, ModuleData> currentModuleDataMap = new TreeMap<PackageNameMajorVersion, ModuleData>();

        ModuleData currentModuleData;
        for (PackageNameMajorVersion detectedModule : detectedModules) {
            currentModuleData = getCurrentModuleData(detectedModule);
            currentModuleDataMap.put(detectedModule, currentModuleData);

            LOG.info("========= CURRENT");
            dumpModuleData(currentModuleData);
            LOG.info("========= NEXT");
            dumpModuleData(processedLibraryData.getModuleDataMap().get(detectedModule));
        }

        // The refresh comes first so that the roots matched in updateProjectLibraries can be
        // resolved to VirtualFiles.
        synchronizeVirtualFileManager(progressIndicator);

        progressIndicator.setText("Updating project libraries");
        updateProjectLibraries(processedLibraryData.getLibrariesMap());
        progressIndicator.setText("Updating project libraries done.");

        moduleChangesList = new ArrayList<ModuleChanges>();

        ModuleChanges moduleChanges;
        // Each diff compares a module's current data with the target entry stored under the same
        // package key.
        for (PackageNameMajorVersion packageNameMajorVersion : currentModuleDataMap.keySet()) {
            moduleChanges =
                    ModuleChanges.computeModuleChanges(packageNameMajorVersion, currentModuleDataMap.get(packageNameMajorVersion),
                            processedLibraryData.getModuleDataMap().get(packageNameMajorVersion));
            moduleChangesList.add(moduleChanges);
            LOG.info("moduleChanges = " + moduleChanges);
        }

        // Returns when no module differs, or when the selection says not to touch modules; in the
        // latter case library roots and the stored mapping have still been updated above.
        if (!isDependencyChangesRequired() || ideaDependenciesSelection.equals(IDEADependenciesSelection.DO_NOTING)) {
            return; // don't have anything else to do. got to the finish line here.
        } else { // dependency changes required, further action required from user.
            // Deferred to the AWT event queue so the dialog is shown on the event thread after the
            // current write action has ended; the task reads moduleChangesList and the mappings
            // from fields when it runs.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Only REPORT_AND_ASK_IF_UPDATE asks the user; any other selection that
                    // reaches here goes straight to the write action that applies the changes.
                    if (ideaDependenciesSelection.equals(IDEADependenciesSelection.REPORT_AND_ASK_IF_UPDATE)) {
                        // prepare the message to be shown
                        StringBuilder message = getMessageToBeShown();
                        ConfirmUpdateDialogWrapper confirmUpdateDialogWrapper =
                                new ConfirmUpdateDialogWrapper(project, "Dependencies Analysis Results", message.toString());
                        confirmUpdateDialogWrapper.show();
                        int exitCode = confirmUpdateDialogWrapper.getExitCode();
                        // Any exit other than OK, including closing the dialog, leaves module
                        // dependencies untouched.
                        if (exitCode != DialogWrapper.OK_EXIT_CODE) {
                            // user doesn't want to update, so let's bail out.
                            return;
                        }
                    }

                    // update project dependencies
                    ApplicationManager.getApplication().runWriteAction(new UpdateIdeaLibraries(progressIndicator));
                }
            });
        }
    }

    /**
     * Stores the mapping in the project component's state, keyed by module name, replacing any
     * previous mapping as a whole. If the component or its state is absent, nothing is stored.
     */
    private void updateComponentMetadataWithNewMapping() {
        HappyTrailsIdeaProjectComponent component = project.getComponent(HappyTrailsIdeaProjectComponent.class);
        if (component != null) {
            PluginConfiguration pluginConfiguration = component.getState();
            Map<String, String> newMapping = new HashMap<String, String>();
            for (Map.Entry<Module, String> entry : moduleToPackageNameMapping.entrySet()) {
                newMapping.put(entry.getKey().getName(), entry.getValue());
            }
            if (pluginConfiguration != null) {
                pluginConfiguration.setModuleNameToPackageName(newMapping);
            }
        }
    }

    /**
     * Logs the five parts of a module's data and is used for both current and target data. The
     * argument is dereferenced, so it must not be null.
     */
    private void dumpModuleData(ModuleData currentModuleData) {
        LOG.info("currentModuleData.getModuleNameMV() = " + currentModuleData.getModuleNameMV());
        LOG.info("currentModuleData.getModuleDependency() = " + currentModuleData.getModuleDependency());
        LOG.info("currentModuleData.getTestModuleDependency() = " + currentModuleData.getTestModuleDependency());
        LOG.info("currentModuleData.getLibraryDependencies() = " + currentModuleData.getLibraryDependencies());
        LOG.info("currentModuleData.getTestLibraryDependencies() = " + currentModuleData.getTestLibraryDependencies());
    }

    /**
     * Inverts the map; when several packages map to the same module, whichever entry is iterated
     * last wins.
     */
    private Map<Module, String> revertMap(Map<String, Module> packageNameToModuleMapping) {
        Map<Module, String> result = new HashMap<Module, String>();
        for (Map.Entry<String, Module> entry : packageNameToModuleMapping.entrySet()) {
            result.put(entry.getValue(), entry.getKey());
        }
        return result;
    }


    // Only library and module dependencies whose package-name mapping is known are collected.
    private ModuleData getCurrentModuleData(PackageNameMajorVersion packageNameMajorVersion) {
        // Resolves the module through the same string key the mapping was built with, then
        // classifies its current order entries. Only COMPILE and TEST scopes are recorded, so
        // entries with other scopes take no part in the diff.
        Module module = packageNameToModuleMapping.get(packageNameMajorVersion.toString());

        ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);
        OrderEntry[] orderEntries = moduleRootManager.getOrderEntries();

        Set<PackageNameMajorVersion> libraryDependencies = new HashSet<PackageNameMajorVersion>();
        Set<PackageNameMajorVersion> testLibraryDependencies = new HashSet<PackageNameMajorVersion>();
        Set<PackageNameMajorVersion> moduleDependencies = new HashSet<PackageNameMajorVersion>();
        Set<PackageNameMajorVersion> testModuleDependencies = new HashSet<PackageNameMajorVersion>();
        LibraryOrderEntry libraryOrderEntry;
        ModuleOrderEntry moduleOrderEntry;
        String libraryName;
        for (OrderEntry orderEntry : orderEntries) {
            if (orderEntry instanceof LibraryOrderEntry) {
                libraryOrderEntry = (LibraryOrderEntry) orderEntry;
                libraryName = libraryOrderEntry.getLibraryName();
                // Library names that IdeaUtils does not recognise as package libraries give null
                // and are skipped.
                PackageNameMajorVersion libraryPNMV = IdeaUtils.getPackageNameMajorVersionForLibraryName(libraryName);
                if (libraryPNMV == null) {
                    continue;
                }
                if (libraryOrderEntry.getScope().equals(DependencyScope.COMPILE)) {
                    libraryDependencies.add(libraryPNMV);
                } else if (libraryOrderEntry.getScope().equals(DependencyScope.TEST)) {
                    testLibraryDependencies.add(libraryPNMV);
                }

            } else if (orderEntry instanceof ModuleOrderEntry) {
                moduleOrderEntry = (ModuleOrderEntry) orderEntry;
                Module dependencyModule = moduleOrderEntry.getModule();
                // Dependencies on modules outside the current mapping are skipped, so they are
                // neither diffed nor removed later.
                String nameMajorVersion = moduleToPackageNameMapping.get(dependencyModule);

                LOG.info("dependencyModule = " + dependencyModule + " nameMajorVersion = " + nameMajorVersion);
                if (nameMajorVersion == null) {
                    continue;
                }

                PackageNameMajorVersion dependencyPackageName = new PackageNameMajorVersion(nameMajorVersion);
                if (moduleOrderEntry.getScope().equals(DependencyScope.COMPILE)) {
                    moduleDependencies.add(dependencyPackageName);
                } else if (moduleOrderEntry.getScope().equals(DependencyScope.TEST)) {
                    testModuleDependencies.add(dependencyPackageName);
                }
            }
        }

        return new ModuleData(packageNameMajorVersion, moduleDependencies, testModuleDependencies, libraryDependencies, testLibraryDependencies);
    }

    /**
     * This method extract the src roots for each of the packages passed in as parameter.
     */
    private Map<String, File> getSrcRootsForPackages(Collection<String> packageIncludes, LibraryDataEx libraryData) {
        // Keeps only included packages that appear in the library data with a non-null package
        // source root. The TreeMap orders the result by package string, which is also the key
        // format of the module mapping.
        Map<PackageNameMajorVersion, PackageInfo> data = libraryData.getData();

        Set<PackageNameMajorVersion> packageNameMajorVersions = HT3Utils.convertToNameMajorVersion(packageIncludes);
        Map<String, File> result = new TreeMap<String, File>();
        for (PackageNameMajorVersion packageNameMajorVersion : packageNameMajorVersions) {
            if (data.containsKey(packageNameMajorVersion)) {
                // first check if we have the package src root
                if (data.get(packageNameMajorVersion).getPackageSrcRoot() != null) {
                    result.put(packageNameMajorVersion.toString(), new File(data.get(packageNameMajorVersion).getPackageSrcRoot()));
                }
                // we may not have the package src root, for previously never imported packages.
            }
        }
        return result;
    }

    /**
     * Builds the HTML dialog body from every module with differences, in moduleChangesList order,
     * followed by the closing question.
     */
    private StringBuilder getMessageToBeShown() {
        StringBuilder message = new StringBuilder();
        message.append("<html><body>");
        for (ModuleChanges moduleChanges : moduleChangesList) {
            if (moduleChanges.containsDifferences()) {
                message.append(getMessageToBeShownForModuleChanges(moduleChanges));
            }
        }
        message.append("<br><br>Do you want to update the module dependencies with above changes?");
        message.append("</body></html>");
        return message;
    }

    /**
     * Emits one bold "module (package)" heading and a bullet per non-empty change set. Module
     * changes come before library changes, with removals first within each.
     */
    private String getMessageToBeShownForModuleChanges(ModuleChanges moduleChanges) {
        StringBuilder sb = new StringBuilder();

        String packageName = moduleChanges.packageNameMajorVersion.toString();
        // The module name comes from the mapping under the same string key used when the diff was
        // built.
        String moduleName = packageNameToModuleMapping.get(packageName).getName();
        sb.append(String.format("<b>%s (%s):</b><br>", moduleName, packageName));
        sb.append("<ul>");

        if (!moduleChanges.modulesToRemove.isEmpty()) {
            sb.append("<li><b>Remove dependencies on modules: </b>").append(getMessageToBeShownFor(moduleChanges.modulesToRemove)).append("</li>");
        }

        if (!moduleChanges.modulesToAdd.isEmpty()) {
            sb.append("<li><b>Add compile dependencies on modules: </b>").append(getMessageToBeShownFor(moduleChanges.modulesToAdd)).append("</li>");
        }

        if (!moduleChanges.testModulesToAdd.isEmpty()) {
            sb.append("<li><b>Add test dependencies on modules: </b>").append(getMessageToBeShownFor(moduleChanges.testModulesToAdd)).append("</li>");
        }

        if (!moduleChanges.librariesToRemove.isEmpty()) {
            sb.append("<li><b>Remove dependencies on libraries: </b>").append(getMessageToBeShownFor(moduleChanges.librariesToRemove)).append("</li>");
        }

        if (!moduleChanges.librariesToAdd.isEmpty()) {
            sb.append("<li><b>Add compile dependencies on libraries: </b>").append(getMessageToBeShownFor(moduleChanges.librariesToAdd)).append("</li>");
        }

        if (!moduleChanges.testLibrariesToAdd.isEmpty()) {
            sb.append("<li><b>Add test dependencies on libraries: </b>").append(getMessageToBeShownFor(moduleChanges.testLibrariesToAdd)).append("</li>");
        }
        sb.append("</ul>");
        return sb.toString();
    }

    /**
     * Joins package names with ", " and cuts the list short once the text reaches 120 characters.
     * The last item never gets a separator, and the second-to-last item is always followed by the
     * last one, so the text never ends in "and 1 more". For example, ten names of 30 characters
     * reach 126 characters after the fourth, so "and 6 more..." follows it; with five such names
     * the fourth is second-to-last and all five are printed. An empty set yields an empty string.
     */
    private String getMessageToBeShownFor(Set<PackageNameMajorVersion> packages) {
        StringBuilder sb = new StringBuilder();
        int crtCount = 0;
        for (PackageNameMajorVersion packageNameMajorVersion : packages) {
            crtCount++;
            sb.append(packageNameMajorVersion.toString());
            if (crtCount == packages.size()) {
                break;
            }
            // The length test runs after the current name is appended, so the shown text can pass
            // 120 characters by up to one name.
            if (crtCount != (packages.size() - 1) && sb.length() >= 120) { // let's keep the message reasonably short.
                sb.append(String.format("<i> and %d more...</i>", packages.size() - crtCount));
                break;
            } else {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * True as soon as any module's diff is non-empty; false for an empty list.
     */
    private boolean isDependencyChangesRequired() {
        for (ModuleChanges moduleChanges : moduleChangesList) {
            if (moduleChanges.containsDifferences()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the stored diffs to module order entries and must run inside a write action, as the
     * event-queue task arranges. It reads moduleChangesList and both mappings from the enclosing
     * resolver.
     */
    private class UpdateIdeaLibraries implements Runnable {
        private final Map<String, ModifiableRootModel> packageNameToModifiableRootModel = new HashMap<String, ModifiableRootModel>();
        private final ProgressIndicator progressIndicator;

        UpdateIdeaLibraries(ProgressIndicator progressIndicator) {
            this.progressIndicator = progressIndicator;
        }

        /**
         * Modules with no differences are skipped, so their root models are never opened or
         * committed.
         */
        public void run() {
            progressIndicator.setText("Updating modules...");
            // removal of stale dependencies
            // need to check each dependency of module and remove it accordingly.
            // addition of new libraries
            for (ModuleChanges moduleChanges : moduleChangesList) {
                if (moduleChanges.areSame()) {
                    continue;
                }
                progressIndicator.setText2("Processing " + moduleChanges.packageNameMajorVersion.toString());
                applyChanges(moduleChanges);
            }

            progressIndicator.setText("Updating modules done.");
            progressIndicator.setText2("");
        }

        /**
         * Applies one diff through a modifiable root model. Matching library and module entries
         * are removed first, then additions are made with explicit scopes, and the model is
         * committed once. Removing before adding lets a package that changes scope drop its old
         * entry and come back with the new scope.
         */
        private void applyChanges(ModuleChanges moduleChanges) {
            Module module = packageNameToModuleMapping.get(moduleChanges.packageNameMajorVersion.toString());

            ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);

            ModifiableRootModel modifiableRootModel = moduleRootManager.getModifiableModel();
            OrderEntry[] orderEntries = modifiableRootModel.getOrderEntries();
            LibraryOrderEntry libraryOrderEntry;
            String libraryName;
            ModuleOrderEntry moduleOrderEntry;
            for (OrderEntry orderEntry : orderEntries) {
                if (orderEntry instanceof LibraryOrderEntry) {
                    libraryOrderEntry = (LibraryOrderEntry) orderEntry;
                    libraryName = libraryOrderEntry.getLibraryName();
                    PackageNameMajorVersion packageNameMajorVersion = IdeaUtils.getPackageNameMajorVersionForLibraryName(libraryName);
                    if (packageNameMajorVersion != null) {
                        // Removal sets cover both scopes, so every entry of a listed library is
                        // removed, compile or test alike; module entries are handled the same way
                        // below.
                        if (moduleChanges.librariesToRemove.contains(packageNameMajorVersion)) {
                            modifiableRootModel.removeOrderEntry(orderEntry);
                        }
                    }
                } else if (orderEntry instanceof ModuleOrderEntry) {
                    moduleOrderEntry = (ModuleOrderEntry) orderEntry;
                    Module moduleForOrderEntry = moduleOrderEntry.getModule();
                    if (moduleToPackageNameMapping.containsKey(moduleForOrderEntry)) {
                        PackageNameMajorVersion packageNameMajorVersion =
                                new PackageNameMajorVersion(moduleToPackageNameMapping.get(moduleForOrderEntry));
                        if (moduleChanges.modulesToRemove.contains(packageNameMajorVersion)) {
                            modifiableRootModel.removeOrderEntry(orderEntry);
                        }
                    }
                }
            }

            for (PackageNameMajorVersion packageNameMajorVersion : moduleChanges.librariesToAdd) {
                // The library is looked up in the project table, where updateProjectLibraries has
                // committed the libraries of the target data.
                Library library = IdeaUtils.getProjectLibraryForPackageNameMajorVersion(packageNameMajorVersion, project);
                libraryOrderEntry = modifiableRootModel.addLibraryEntry(library);
                libraryOrderEntry.setScope(DependencyScope.COMPILE);
            }

            for (PackageNameMajorVersion packageNameMajorVersion : moduleChanges.testLibrariesToAdd) {
                Library library = IdeaUtils.getProjectLibraryForPackageNameMajorVersion(packageNameMajorVersion, project);
                libraryOrderEntry = modifiableRootModel.addLibraryEntry(library);
                libraryOrderEntry.setScope(DependencyScope.TEST);
            }

            for (PackageNameMajorVersion packageNameMajorVersion : moduleChanges.modulesToAdd) {
                // Target modules are looked up through the package-name mapping by their string
                // key.
                Module moduleToBeAdded = packageNameToModuleMapping.get(packageNameMajorVersion.toString());
                moduleOrderEntry = modifiableRootModel.addModuleOrderEntry(moduleToBeAdded);
                moduleOrderEntry.setScope(DependencyScope.COMPILE);
            }

            for (PackageNameMajorVersion packageNameMajorVersion : moduleChanges.testModulesToAdd) {
                Module moduleToBeAdded = packageNameToModuleMapping.get(packageNameMajorVersion.toString());
                moduleOrderEntry = modifiableRootModel.addModuleOrderEntry(moduleToBeAdded);
                moduleOrderEntry.setScope(DependencyScope.TEST);
            }

            // A single commit per module makes all its removals and additions take effect
            // together.
            modifiableRootModel.commit();

            // A full VFS refresh follows each module's commit, so updating many modules repeats it
            // once per module.
            synchronizeVirtualFileManager(progressIndicator);
        }
    }
}
