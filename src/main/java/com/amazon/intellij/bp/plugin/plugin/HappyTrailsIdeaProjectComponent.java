/*
 * Per-project IntelliJ component that stores the plugin's settings in the workspace file, serves
 * them through a settings page, and runs the plugin's workspace actions: dependency caching with
 * library resolution, meta-data sync, and module output path detection. Settings flow from the
 * form into pluginConfiguration on apply and back on reset, and every action reads them through
 * the getters. A resolve is a two-step chain: cacheBrazilData runs on a background task and fills
 * the libraryData and resolvingContext fields, then onSuccess calls updateClassPathContainer,
 * which consumes those fields and always clears them. Instances are found per project through a
 * static registry filled while the project is open, and results and failures are reported through
 * balloon notifications or dialogs posted to the event queue.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.plugin.bmds.MetaDataSyncUtil;
import com.amazon.intellij.bp.plugin.plugin.cache.HT3Utils;
import com.amazon.intellij.bp.plugin.plugin.cache.IncludeSourcesSelection;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataEx;
import com.amazon.intellij.bp.plugin.plugin.cache.LibraryDataResolverParameters;
import com.amazon.intellij.bp.plugin.plugin.cache.ResolvingContext;
import com.amazon.intellij.bp.plugin.plugin.cache.impl.HT3LibraryDataResolverEx;
import com.amazon.intellij.bp.plugin.plugin.deps.DependenciesFinder;
import com.amazon.intellij.bp.plugin.plugin.outdirfinder.OutDirFinder;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationGroup;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.CompilerModuleExtension;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.SourceFolder;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.Messages;
import com.intellij.util.xmlb.XmlSerializerUtil;

import java.awt.EventQueue;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.Seconds;

/**
 * Keeps the persisted state in the project's workspace file under the component name, so the
 * settings sit with the workspace data rather than in the shared project file.
 */
@State(
        name = "BrazilIdeaPluginComponent",
        storages = {
                @Storage(id = "brazilplugin", file = "$WORKSPACE_FILE$")}
)
public class HappyTrailsIdeaProjectComponent implements ProjectComponent, Configurable,
        PersistentStateComponent<PluginConfiguration> {

    // Balloon notification groups shared by every project, one per kind of message; the third
    // argument makes their notifications go to the event log as well.
    public static NotificationGroup resolveFinished = new NotificationGroup("brazil.resolve.finished", NotificationDisplayType.BALLOON, true);
    public static NotificationGroup syncFinished = new NotificationGroup("brazil.sync.finished", NotificationDisplayType.BALLOON, true);
    public static NotificationGroup general = new NotificationGroup("brazil.general", NotificationDisplayType.BALLOON, true);
    private static final Log LOG = LogFactory.getLog(HappyTrailsIdeaProjectComponent.class);

    private final Project project;

    private transient HappyTrailsResolverConfigurationForm form;

    // Live settings object: it is never replaced, loadState copies into it and getState hands it
    // out, so the form and all getters work on the same instance.
    private final PluginConfiguration pluginConfiguration = new PluginConfiguration();

    // Hand-off fields between the two steps of a resolve: filled during the caching step, read by
    // updateClassPathContainer afterwards and reset to null in its finally block, so they are
    // non-null only between a finished cache run and the next class-path update.
    private LibraryDataEx libraryData;
    private ResolvingContext resolvingContext;

    private static final String WORKSPACE_ROOT_NOT_SPECIFIED =
            "Workspace root not specified. Go to BrazilPlugin Setting and specify it";
    private static final String INCLUDE_PACKAGES_NOT_SPECIFIED =
            "Include packages not specified. Go to BrazilPlugin Setting and specify it";

    // Registry from each open project to its component; filled in projectOpened and emptied in
    // projectClosed, so getInstance returns null for a project that is not open.
    private static ConcurrentMap<Project, HappyTrailsIdeaProjectComponent> runningInstances = new ConcurrentHashMap<>();

    public HappyTrailsIdeaProjectComponent(Project project) {
        this.project = project;
    }

    @Override
    public void initComponent() {
        LOG.info("enter initComponent()");
    }

    @Override
    public void disposeComponent() {
        LOG.info("enter disposeComponent()");
    }

    @NotNull
    @Override
    public String getComponentName() {
        LOG.info("enter getComponentName()");
        return "BrazilIdeaPluginComponent";
    }

    @Override
    public void projectOpened() {
        LOG.info("enter projectOpened()");

        runningInstances.put(project, this);
    }

    @Override
    public void projectClosed() {
        LOG.info("enter projectClosed");

        runningInstances.remove(project);
    }

    // Lookup for code that holds only a Project; returns null before projectOpened and after
    // projectClosed for that project.
    public static HappyTrailsIdeaProjectComponent getInstance(Project project) {
        return runningInstances.get(project);
    }

    @Nls
    @Override
    public String getDisplayName() {
        LOG.info("enter getDisplayName()");
        return "BrazilPath Resolver";
    }

    public Icon getIcon() {
        LOG.info("enter getIcon()");
        return null;
    }

    @Nullable
    @Override
    @NonNls
    public String getHelpTopic() {
        LOG.info("enter getHelpTopic()");
        return null;
    }

    // Builds the form only on first use, or again after disposeUIResources, and links it back to
    // this component so the form can compare against and write to its settings.
    @Override
    public JComponent createComponent() {
        LOG.info("enter createComponent(). form = " + form);
        try {
            if (form == null) {
                form = new HappyTrailsResolverConfigurationForm(project);
                form.setConfigurable(this);
            }
            return form.getRootComponent();
        } finally {
            LOG.info("exiting createComponent");
        }
    }

    // Reports false when no form exists; otherwise the form decides by comparing its fields with
    // this component. The initial true only reaches the log if the form throws.
    @Override
    public boolean isModified() {
        LOG.info("enter isModified()");
        boolean result = true;

        try {
            result = form != null && form.isModified(this);
            return result;
        } finally {
            LOG.info("exiting from isModified() with " + result);
        }
    }

    // Copies the form's fields into the live settings; without a form there is nothing to apply
    // and the settings stay as they are.
    @Override
    public void apply() throws ConfigurationException {
        LOG.info("enter apply");
        if (form != null) {
            form.storeDataTo(pluginConfiguration);
        }
    }

    @Override
    public void reset() {
        LOG.info("enter reset");
        if (form != null) {
            form.loadDataFrom(pluginConfiguration);
        }
    }

    // Drops the form so the next createComponent builds a fresh one; apply and reset do nothing
    // until then.
    @Override
    public void disposeUIResources() {
        LOG.info("enter disposeUIResources()");
        form = null;
    }

    // Returns the live object itself, so the platform serializes whatever the settings hold at
    // save time.
    @Override
    public PluginConfiguration getState() {
        LOG.info("enter saveState.");
        return pluginConfiguration;
    }

    // Copies the loaded bean's properties into the existing final settings object instead of
    // replacing it, so the instance returned by getState and read by the getters stays the same.
    @Override
    public void loadState(PluginConfiguration state) {
        LOG.info("enter loadState() with " + state);
        XmlSerializerUtil.copyBean(state, pluginConfiguration);
        LOG.info("exiting loadState.");
    }

    // Plain delegations to the live settings; each returns the value stored at the last apply or
    // loadState.
    public String getWorkspaceRoot() {
        return pluginConfiguration.getWorkspaceRoot();
    }

    public String getPackageIncludes() {
        return pluginConfiguration.getPackageIncludes();
    }

    public String getPackageExcludes() {
        return pluginConfiguration.getPackageExcludes();
    }

    public boolean isExcludeAllLocalOverrides() {
        LOG.info("ExcludeAllLocalOverrides: " + pluginConfiguration.isExcludeAllLocalOverrides());
        return pluginConfiguration.isExcludeAllLocalOverrides();
    }

    public String getAdditionalSources() {
        return pluginConfiguration.getAdditionalSources();
    }

    public String getPlatform() {
        return pluginConfiguration.getPlatform();
    }

    public String getCacherImplementation() {
        return pluginConfiguration.getCacherImplementation();
    }

    public boolean isValidateDependencyGraphs() {
        return pluginConfiguration.isValidateDependencyGraphs();
    }

    public IDEADependenciesSelection getIdeaDependenciesSelection() {
        return pluginConfiguration.getIdeaDependenciesSelection();
    }

    public IncludeSourcesSelection getIncludeSourcesSelection() {
        return pluginConfiguration.getIncludeSourcesSelection();
    }

    public String getScalaVersion() {
        return pluginConfiguration.getScalaVersion();
    }

    public String getCompileDependencyGraphs() {
        return pluginConfiguration.getCompileDependencyGraphs();
    }

    public String getTestDependencyGraphs() {
        return pluginConfiguration.getTestDependencyGraphs();
    }

    // Entry point for a resolve: checks the two required settings, then starts a cancellable
    // background task. The caller's running flag is true only while the caching step runs, so it
    // is already false when onSuccess starts the class-path update.
    public void happyTrailsResolve(AtomicBoolean running) {
        LOG.info("enter happyTrailsResolve()");

        if (getWorkspaceRoot() == null || getWorkspaceRoot().isEmpty()) {
            error(WORKSPACE_ROOT_NOT_SPECIFIED);
            return;
        }
        if (getPackageIncludes() == null || getPackageIncludes().isEmpty()) {
            error(INCLUDE_PACKAGES_NOT_SPECIFIED);
            return;
        }

        // Flushes open documents and settings to disk before the background resolver reads
        // workspace files.
        ApplicationManager.getApplication().saveAll();

        final Task.Backgroundable task = new Task.Backgroundable(project, "Brazil Caching", true) {
            ProgressIndicator progressIndicator;

            @Override
            public void run(@NotNull ProgressIndicator progressIndicator) {
                try {
                    // Set inside run rather than before scheduling, and cleared in finally so a
                    // failing or cancelled cache run still releases the flag.
                    running.set(true);
                    // Kept in a field because onSuccess gets no indicator argument and hands this
                    // one on to the class-path update.
                    this.progressIndicator = progressIndicator;
                    cacheBrazilData(progressIndicator);
                } finally {
                    running.set(false);
                }
            }

            // Runs after run returns normally; cacheBrazilData catches its own failures, so this
            // also runs after a failed cache, where this run has not set libraryData and
            // updateClassPathContainer exits at its null check.
            @Override
            public void onSuccess() {
                updateClassPathContainer(progressIndicator);
            }
        };
        ProgressManager.getInstance().run(task);
    }

    // Second step of a resolve, fed by the fields cacheBrazilData filled; exits quietly when no
    // library data was produced.
    public void updateClassPathContainer(ProgressIndicator progressIndicator) {
        LOG.info("enter updateClassPathContainer");
        long startNano = System.nanoTime();
        try {
            if (libraryData == null) {
                LOG.info("libraryData == null. Exiting.");
                return;
            }

            // Turns the cached library data into the project's dependencies through
            // DependencyResolver, using the include and exclude lists from the settings.
            resolveDependencies(resolvingContext, progressIndicator);
        } catch (CancelCachingException e) {
            // A cancellation raised while resolving is shown as an information dialog, not as an
            // error notification.
            showMessageDialog(e.getMessage(), "CancelCaching Exception");
            LOG.info("CancelCaching Exception", e);
            return;
        } catch (Throwable e) {
            // Any other failure, errors included, is logged and posted as one error notification
            // whose text is the message followed by the full stack trace.
            LOG.error("Error during execution:", e);
            final String stackTrace = getStackTraceAsString(e);
            error(e.getMessage() + "\n" + stackTrace);
            return;
        } finally {
            // Elapsed time is truncated to whole seconds, so a 1.9 second run logs as 1.
            long endNano = System.nanoTime();
            long diffSeconds = TimeUnit.NANOSECONDS.toSeconds(endNano - startNano);
            LOG.info("exiting updateClassPathContainer() in " + diffSeconds + " seconds");

            // Cleared on every exit path so data from one cache run is applied at most once; a
            // repeated call without a new cache run returns at the null check.
            libraryData = null;
            resolvingContext = null;
        }
    }

    /**
     * Detects the output paths of the modules backing the included packages and lets the user
     * choose which of them to update.
     */
    private void updateModuleOutputPaths(ResolvingContext resolvingContext) {
        // Maps each included package to its source roots and then to the IDE module that owns
        // them; packages without a build root or without a module are skipped below.
        DependenciesFinder dependenciesFinder = new DependenciesFinder(resolvingContext);
        final Set<String> packageIncludes = HT3Utils.parsePackageNamesList(getPackageIncludes());
        Map<String, File> srcRootsForPackageIncludes = dependenciesFinder.getSrcRootsForPackages(packageIncludes);
        Map<String, Module> packageNameToModuleMapping = IdeaUtils.getPackageNameToModuleMapping(project, srcRootsForPackageIncludes);

        OutDirFinder outDirFinder = new OutDirFinder();

        // Collects two proposed changes per handled module, one for the main output and one for
        // the test output, for the user to pick from.
        List<OutputPathChangeItem> changeItems = new ArrayList<>();

        for (Map.Entry<String, Module> entry : packageNameToModuleMapping.entrySet()) {
            String pkgName = entry.getKey();
            String buildDir = resolvingContext.getPkgBuildRoot(pkgName);
            if (buildDir == null) {
                continue;
            }

            ArrayList<File> srcRoots = new ArrayList<>();
            ArrayList<File> testSrcRoots = new ArrayList<>();

            final Module module = entry.getValue();
            if (module == null) {
                continue;
            }

            final ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);

            // Splits the module's source folders into main and test roots, which the finder
            // combines with the package build directory to detect the output directories.
            populateSrcRoots(moduleRootManager, srcRoots, testSrcRoots);

            OutDirFinder.Result result = outDirFinder.detectOutputs(
                    new File(buildDir),
                    srcRoots,
                    testSrcRoots);

            LOG.info(String.format("result.getSourceOutputPath() = %s", result.getSourceOutputPath()));
            LOG.info(String.format("result.getTestOutputPath() = %s", result.getTestOutputPath()));

            // The modifiable model is only read here and disposed without a commit, so nothing
            // changes until the user confirms in the dialog.
            final ModifiableRootModel modifiableRootModel = moduleRootManager.getModifiableModel();
            try {
                final CompilerModuleExtension moduleExtension = modifiableRootModel.getModuleExtension(CompilerModuleExtension.class);
                try {
                    final String srcOutputPathUrl = moduleExtension.getCompilerOutputUrl();
                    File detectedSrcOutputPath = result.getSourceOutputPath();
                    File crtSrcOutputPath = null;
                    if (srcOutputPathUrl != null && srcOutputPathUrl.startsWith("file://")) {
                        crtSrcOutputPath = new File(srcOutputPathUrl.substring("file://".length()));
                    }
                    changeItems.add(new OutputPathChangeItem(module, false, crtSrcOutputPath, detectedSrcOutputPath));

                    final String testSrcOutputPathUrl = moduleExtension.getCompilerOutputUrlForTests();
                    File detectedTestSrcOutputPath = result.getTestOutputPath();
                    File crtTestOutputPath = null;
                    if (testSrcOutputPathUrl != null && testSrcOutputPathUrl.startsWith("file://")) {
                        crtTestOutputPath = new File(testSrcOutputPathUrl.substring("file://".length()));
                    }
                    changeItems.add(new OutputPathChangeItem(module, true, crtTestOutputPath, detectedTestSrcOutputPath));

                } finally {
                    moduleExtension.dispose();
                }
            } finally {
                modifiableRootModel.dispose();
            }
        }

        // Shows the selection dialog later on the event thread; this method returns before the
        // user answers.
        updateItemsThatShouldBeChanged(changeItems);
    }

    // Applies each chosen change to its module's compiler extension; called on the event thread
    // from the dialog callback.
    private void doUpdateModulesOutputPath(List<OutputPathChangeItem> changeItems) {
        for (OutputPathChangeItem changeItem : changeItems) {
            final Module module = changeItem.getModule();
            final ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);
            final ModifiableRootModel modifiableRootModel = moduleRootManager.getModifiableModel();
            try {
                final CompilerModuleExtension moduleExtension = modifiableRootModel.getModuleExtension(CompilerModuleExtension.class);
                try {
                    // When the module inherits the project output path, the inherited main and
                    // test URLs are first copied into explicit ones, so switching inheritance off
                    // keeps whichever of the two this item does not change.
                    if (moduleExtension.isCompilerOutputPathInherited()) {
                        final String srcPath = moduleExtension.getCompilerOutputUrl();
                        final String testSrcPath = moduleExtension.getCompilerOutputUrlForTests();

                        moduleExtension.inheritCompilerOutputPath(false);

                        moduleExtension.setCompilerOutputPath(srcPath);
                        moduleExtension.setCompilerOutputPathForTests(testSrcPath);
                    }

                    if (!changeItem.isTest()) {
                        moduleExtension.setCompilerOutputPath(
                                ("file://" + changeItem.getNewOutputPath().getPath()));
                    } else {
                        moduleExtension.setCompilerOutputPathForTests(
                                ("file://" + changeItem.getNewOutputPath().getPath()));
                    }
                } finally {
                    // Commit and dispose sit in finally, so they run even if setting a path
                    // throws.
                    moduleExtension.commit();
                    moduleExtension.dispose();
                }
            } finally {
                modifiableRootModel.dispose();
            }
        }
    }

    // Fills the two lists in place; folders whose file cannot be resolved are skipped, and every
    // other folder goes to exactly one list by its test flag.
    private void populateSrcRoots(
            ModuleRootManager moduleRootManager,
            ArrayList<File> srcRoots, ArrayList<File> testSrcRoots) {
        ContentEntry[] contentEntries = moduleRootManager.getContentEntries();
        for (ContentEntry contentEntry : contentEntries) {
            SourceFolder[] sourceFolders = contentEntry.getSourceFolders();
            for (SourceFolder sourceFolder : sourceFolders) {
                if (sourceFolder.getFile() != null && sourceFolder.getFile().getPath() != null) {
                    File file = new File(sourceFolder.getFile().getPath());
                    if (!sourceFolder.isTestSource()) {
                        srcRoots.add(file);
                    } else {
                        testSrcRoots.add(file);
                    }
                }
            }
        }
    }

    // Schedules the confirmation dialog on the AWT event queue and returns the given list
    // unchanged without waiting. Only the items the user leaves selected are applied, and only
    // when the dialog closes with OK; cancelling changes nothing.
    private List<OutputPathChangeItem> updateItemsThatShouldBeChanged(final List<OutputPathChangeItem> changeItems) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                SelectModuleOutputPathToUpdateDialogWrapper dialogWrapper = new SelectModuleOutputPathToUpdateDialogWrapper(changeItems,
                        null,
                        true);
                dialogWrapper.show();
                if (dialogWrapper.getExitCode() == DialogWrapper.OK_EXIT_CODE) {
                    doUpdateModulesOutputPath(dialogWrapper.getItemsToUpdate());
                }
                LOG.info("dialogWrapper.getExitCode() = " + dialogWrapper.getExitCode());
            }
        });
        LOG.info("after invokeLater");
        return changeItems;
    }

    // Passes the parsed include and exclude package sets, the dependency selection and the cached
    // library data to DependencyResolver.
    private void resolveDependencies(ResolvingContext resolvingContext, ProgressIndicator progressIndicator) {
        DependencyResolver dependencyResolver = new DependencyResolver(project);
        dependencyResolver.resolveDependencies(
                HT3Utils.parsePackageNamesList(getPackageIncludes()),
                HT3Utils.parsePackageNamesList(getPackageExcludes()),
                getIdeaDependenciesSelection(),
                libraryData,
                progressIndicator);
    }

    // Runs the resolver on a single-thread executor so this background thread stays free to watch
    // the progress indicator. The result lands in libraryData; failures are reported here and not
    // rethrown, so the calling task always ends normally.
    private void cacheBrazilData(ProgressIndicator indicator) {
        LOG.info("enter cacheBrazilData");
        final DateTime start = DateTime.now();

        indicator.setIndeterminate(true);

        final ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // The worker also sets resolvingContext, which updateClassPathContainer later reads on
            // another thread.
            final Future<LibraryDataEx> future = executor.submit(new Callable<LibraryDataEx>() {
                @Override
                public LibraryDataEx call() throws Exception {
                    long startNano = System.nanoTime();
                    try {
                        LOG.info("enter cacheBrazilData");

                        final HT3LibraryDataResolverEx resolver = new HT3LibraryDataResolverEx();

                        LibraryDataResolverParameters dataResolverParameters =
                                LibraryDataResolverParameters.builder()
                                        .setWorkspaceRoot(new File(getWorkspaceRoot()))
                                        .setPackageIncludes(getPackageIncludes())
                                        .setPackageExcludes(getPackageExcludes())
                                        .setAdditionalSources(getAdditionalSources())
                                        .setPlatform(getPlatform())
                                        .setValidateDependencyGraphs(isValidateDependencyGraphs())
                                        .setExcludeAllLocalOverrides(isExcludeAllLocalOverrides())
                                        .setCacherImplementation(getCacherImplementation())
                                        .setDependencyGraphsAsString(getCompileDependencyGraphs())
                                        .setTestDependencyGraphsAsString(getTestDependencyGraphs())
                                        .setIncludeSourcesSelection(getIncludeSourcesSelection())
                                        .setScalaVersion(getScalaVersion())
                                        .build();

                        // Built fresh for each run from the current workspace root, platform and
                        // cacher settings.
                        resolvingContext = new ResolvingContext(
                                new File(getWorkspaceRoot()),
                                getPlatform(),
                                getCacherImplementation());

                        // Progress events from the resolver are routed to the task's indicator.
                        IJCollectLibraryDataEvents resolveEvents = new IJCollectLibraryDataEvents(indicator);
                        final LibraryDataEx result = resolver.resolve(resolvingContext, dataResolverParameters, resolveEvents);
                        LOG.info("resolve dataResolverParameters =  " + dataResolverParameters);
                        LOG.info("resolve result =  " + result);
                        return result;
                    } catch (Exception e) {
                        LOG.info("Exception caught during ht:resolve", e);
                        // Rethrown after logging, so the failure reaches the waiting thread
                        // wrapped in an ExecutionException.
                        throw e;
                    } finally {
                        long endNano = System.nanoTime();
                        long diffSeconds = TimeUnit.NANOSECONDS.toSeconds(endNano - startNano);

                        LOG.info("exiting resolver.resolve() after " + diffSeconds + " seconds");
                    }
                }
            });

            // Polls in one-second slices so cancellation is noticed within about a second. A
            // timeout only checks the indicator; after future.cancel the next get throws
            // CancellationException, which leaves the loop through the outer catch.
            while (true) {
                try {
                    libraryData = future.get(1, TimeUnit.SECONDS);
                    // Posts a timed notice in the resolveFinished group, e.g. a 42 second run ends
                    // with "in 42s".
                    taskFinished(resolveFinished, "Cached Brazil Packages", start);
                    break;
                } catch (TimeoutException e) {
                    if (indicator.isCanceled()) {
                        LOG.info("canceling caching...");
                        future.cancel(true);
                    }
                }
            }
        } catch (Exception e) {
            // Once the indicator is cancelled any exception is silent; other failures become an
            // error notification with the exception's message.
            if (!indicator.isCanceled()) {
                LOG.warn("Exception during HT Cache", e);
                error(e.getMessage());
            }
        } finally {
            // Interrupts the worker if it is still running and releases the thread on every exit.
            executor.shutdownNow();
        }
    }

    // Prints the trace into a byte buffer and decodes it with the platform default charset, the
    // same one the PrintStream encoded with.
    private static String getStackTraceAsString(Throwable e) {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final PrintStream s = new PrintStream(byteArrayOutputStream);
        e.printStackTrace(s);
        s.flush();
        return new String(byteArrayOutputStream.toByteArray());
    }

    // Posts the dialog to the event queue so it can be called from background threads.
    private void showMessageDialog(final String message, final String title, final Icon icon) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Messages.showMessageDialog(project, message, title, icon);
            }
        });
    }

    private void showMessageDialog(String message, String title) {
        showMessageDialog(message, title, Messages.getInformationIcon());
    }

    public MetaDataSyncUtil getMetaDataSyncUtil() {
        return new MetaDataSyncUtil(new File(getWorkspaceRoot()));
    }

    // Posts an error balloon in the general group for this project.
    private void error(String message) {
        final Notification notification = general.createNotification(message, MessageType.ERROR);
        notification.notify(project);
    }

    // Whole seconds between start and now are appended to the message, e.g. a run of 7.6 seconds
    // gives "in 7s".
    private void taskFinished(NotificationGroup notificationGroup, String message, DateTime start) {
        final DateTime end = DateTime.now();
        final Seconds length = Seconds.secondsBetween(start, end);
        final Notification notification = notificationGroup.createNotification(message + " in " + length.getSeconds() + "s", MessageType.INFO);
        notification.notify(project);
    }

    // Checks the workspace root, then syncs meta-data on a non-cancellable background task. The
    // running flag is cleared both on the early return and in the task's finally, since on the
    // first path no task exists to clear it.
    public void syncMetaData(AtomicBoolean running) {
        if (getWorkspaceRoot() == null || getWorkspaceRoot().isEmpty()) {
            showMessageDialog(WORKSPACE_ROOT_NOT_SPECIFIED, "Warning", Messages.getWarningIcon());
            running.set(false);
            return;
        }

        // Version set name and file are read on the calling thread, before the task starts, to
        // build its title.
        final MetaDataSyncUtil metaDataSyncUtil = getMetaDataSyncUtil();

        final String versionSet = metaDataSyncUtil.getVersionSetName();
        String title = "Updating meta-data for versionSet: " + versionSet + " into file: " + metaDataSyncUtil.getVersionSetFile();
        final Task.Backgroundable syncMetadata = new Task.Backgroundable(project, title, false) {
            public void run(@NotNull ProgressIndicator progressIndicator) {
                final DateTime start = DateTime.now();
                progressIndicator.setIndeterminate(true);
                try {
                    metaDataSyncUtil.syncMetaData();
                    taskFinished(syncFinished, "Updated " + versionSet, start);
                } catch (Exception e) {
                    LOG.warn("Fail to sync metaData", e);
                    error("Failed to sync meta-data. (" + e.toString() + ")");
                } finally {
                    running.set(false);
                }
            }
        };
        ProgressManager.getInstance().run(syncMetadata);
    }

    // Uses a fresh resolving context built from the settings, so output paths can be updated
    // without a prior resolve. Detection runs under a modal, non-cancellable progress and ends by
    // scheduling the selection dialog.
    public void updateOutputPaths() {
        if (getWorkspaceRoot() == null || getWorkspaceRoot().isEmpty()) {
            error(WORKSPACE_ROOT_NOT_SPECIFIED);
            return;
        }
        final ResolvingContext resolvingContext = new ResolvingContext(
                new File(getWorkspaceRoot()),
                getPlatform(),
                getCacherImplementation());
        ProgressManager.getInstance().runProcessWithProgressSynchronously(new Runnable() {
            @Override
            public void run() {
                updateModuleOutputPaths(resolvingContext);
            }
        }, "Detecting and Updating Package/Module Output Paths", false, project);
    }

    public void showModules() {
        showMessageDialog("showModules code was removed. Ups...", "Error");
    }

    // Non-null only between a finished cache run and the class-path update that consumes it.
    public LibraryDataEx getLibraryData() {
        return libraryData;
    }
}
