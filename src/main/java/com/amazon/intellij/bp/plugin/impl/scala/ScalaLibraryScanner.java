/*
 * Checks each module's Scala setup against the build Config file beside its module file, and
 * reports the results in balloon notifications. Once the project is initialized, scan builds a
 * ScalaValidatorState per module and warns about modules whose declared type and Scala facet
 * disagree. It also compares the Scala versions found in every module's dependencies with the
 * version set in the plugin's project settings. While the project is open, the component listens
 * to virtual file content changes and re-checks the owning module whenever a file named Config is
 * edited. The listener is added in projectOpened and removed in projectClosed.
 */
package com.amazon.intellij.bp.plugin.impl.scala;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFile;
import com.amazon.intellij.bp.plugin.plugin.HappyTrailsIdeaProjectComponent;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.components.ProjectComponent;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.DumbAwareRunnable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.startup.StartupManager;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileCopyEvent;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.VirtualFileMoveEvent;
import com.intellij.openapi.vfs.VirtualFilePropertyEvent;
import com.intellij.psi.PsiManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NotNull;

public class ScalaLibraryScanner implements ProjectComponent, VirtualFileListener {

  /**
   * Separate groups keep misconfiguration and version messages apart; the trailing true is
   * NotificationGroup's log-by-default flag.
   */
  private final NotificationGroup facetBuildTypeNotifier = new NotificationGroup(
      "brazil.scala.validator", NotificationDisplayType.BALLOON, true);
  private final NotificationGroup scalaVersionSetNotifier = new NotificationGroup(
      "brazil.scala.version", NotificationDisplayType.BALLOON, true);


  private final Project project;

  public ScalaLibraryScanner(Project project) {
    this.project = project;
    // The scan is deferred to project initialization instead of running in the constructor; being
    // DumbAware, it may run while indexes are still being built.
    StartupManager.getInstance(project).runWhenProjectIsInitialized(new DumbAwareRunnable() {
      @Override
      public void run() {
        scan();
      }
    });
  }

  public void scan() {
    Module[] modules = ModuleManager.getInstance(project).getModules();
    // states holds only mismatched modules, for the warning. allStates holds every module with a
    // readable Config, because the version check uses dependencies from all of them.
    List<ScalaValidatorState> states = new LinkedList<ScalaValidatorState>();
    List<ScalaValidatorState> allStates = new LinkedList<ScalaValidatorState>();

    for (Module module : modules) {
      ScalaValidatorState state = validateModule(module);
      if (state != null) {
        allStates.add(state);
      }
      if (state != null && state.include()) {
        states.add(state);
      }
    }
    if (!states.isEmpty()) {
      notify(states);
    }
    // Runs even when no module is mismatched.
    validateScalaVersions(allStates);
  }

  /**
   * Takes the union of the versions from every state and shows nothing when the union is empty.
   * Otherwise it shows one of three messages: an error when the setting is missing, info when the
   * setting is in the set, and an error when it is outside it. For example, dependencies Scala210
   * and Scala211 give {2.10, 2.11}; a configured 2.11 gives the info message and 2.9 gives the
   * mismatch error.
   */
  private void validateScalaVersions(final List<ScalaValidatorState> states) {
    final Set<String> versions = new HashSet<String>();
    for (final ScalaValidatorState state : states) {
      versions.addAll(state.getScalaVersions());
    }
    if (versions.isEmpty()) {
      return;
    }
    // Requires the settings component to be registered for the project; a blank value counts as
    // not set.
    HappyTrailsIdeaProjectComponent comp = project.getComponent(HappyTrailsIdeaProjectComponent.class);
    String curValue = comp.getScalaVersion();
    Notification n;
    if (curValue == null || curValue.trim().isEmpty()) {
      n = scalaVersionSetNotifier.createNotification("Scala Version not specified in brazil settings. Expected: " + versions, MessageType.ERROR);
    } else if (versions.contains(curValue)) {
      n = scalaVersionSetNotifier.createNotification("Brazil Path Using scala version: "+curValue, MessageType.INFO);
    } else {
      n = scalaVersionSetNotifier.createNotification("Scala Version in brazil settings doesn't match expected. Expected: " +
                                                       versions+". Found: "+curValue, MessageType.ERROR);
    }
    n.setImportant(true);
    n.notify(project);    
  }

  /**
   * Returns null, after printing to stdout, in three cases: the module has no module file, the
   * module file's directory has no child named Config, or PSI yields no file for it. Only the
   * module file's immediate parent directory is searched.
   */
  private ScalaValidatorState validateModule(Module module) {
    VirtualFile virtualFile = module.getModuleFile();
    if (virtualFile == null) {
      System.out.println("virt file is null");
      return null;
    }
    // TODO find the root - not the parent
    VirtualFile config = virtualFile.getParent().findChild("Config");
    if (config == null) {
      System.out.println("config is not found");
      return null;
    }
    BrazilConfigFile brazilConfigFile = (BrazilConfigFile) PsiManager.getInstance(project).findFile(config);
    if (brazilConfigFile == null) {
      System.out.println("couldn't find psi file");
      return null;
    }
    return new ScalaValidatorState(module, brazilConfigFile);
  }

  /**
   * Builds one HTML body with a line per state. Callers pass only states whose include() is true,
   * so each state contributes a title.
   */
  private void notify(List<ScalaValidatorState> states) {
    StringBuilder stringBuilder = new StringBuilder();
    for (ScalaValidatorState s : states) {
      stringBuilder.append("\n");
      addTitle(s, stringBuilder);
      stringBuilder.append("<br />");
    }

    final Notification n = facetBuildTypeNotifier.createNotification(
        "Scala Misconfiguration",
        stringBuilder.toString(),
        NotificationType.WARNING,
        new NotificationListener() {
          // The handler body is empty, so hyperlinks in the message do nothing.
          @Override
          public void hyperlinkUpdate(@NotNull Notification notification, @NotNull HyperlinkEvent event) {
          }
        });
    n.notify(project);

  }

  /**
   * Appends "<b>module</b>: title" for the two mismatch cases. When both checks agree it appends
   * nothing, which leaves only the surrounding line breaks.
   */
  private void addTitle(ScalaValidatorState state, StringBuilder stringBuilder) {
    boolean libCorrect = state.isScalaLibrary();
    boolean facetCorrect = state.hasScalaFacet();
    String title;
    if (libCorrect && !facetCorrect) {
      title = "Needs Scala Facet";
    } else if (!libCorrect && facetCorrect) {
      title = "Has Facet, but is not 'scalalibrary'";
    } else {
      return;
    }
    stringBuilder.append("<b>").append(state.getName()).append("</b>");
    stringBuilder.append(": ");
    stringBuilder.append(title);
  }

  @Override
  public void projectOpened() {
    // Registers with the application-wide VirtualFileManager, so events for files outside this
    // project arrive too; checkFile drops them when the project file index finds no module.
    VirtualFileManager.getInstance().addVirtualFileListener(this);
  }

  @Override
  public void projectClosed() {
    // Must mirror the registration in projectOpened, or the listener would outlive the project.
    VirtualFileManager.getInstance().removeVirtualFileListener(this);
  }

  @Override
  public void initComponent() {

  }

  @Override
  public void disposeComponent() {
  }

  @NotNull
  @Override
  public String getComponentName() {
    return ScalaLibraryScanner.class.getSimpleName();
  }

  @Override
  public void propertyChanged(VirtualFilePropertyEvent event) {
  }

  @Override
  public void contentsChanged(VirtualFileEvent event) {
    // Only content changes trigger a check; creating, moving, copying or deleting a Config file
    // does not.
    checkFile(event.getFile());
  }

  @Override
  public void fileCreated(VirtualFileEvent event) {
  }

  @Override
  public void fileDeleted(VirtualFileEvent event) {
  }

  @Override
  public void fileMoved(VirtualFileMoveEvent event) {
  }

  @Override
  public void fileCopied(VirtualFileCopyEvent event) {
  }

  @Override
  public void beforePropertyChange(VirtualFilePropertyEvent event) {
  }

  @Override
  public void beforeContentsChange(VirtualFileEvent event) {
  }

  @Override
  public void beforeFileDeletion(VirtualFileEvent event) {
  }

  @Override
  public void beforeFileMovement(VirtualFileMoveEvent event) {
  }


  /**
   * Matches the file name exactly and maps the file to its module through the project file index.
   * It then reports that module alone, and only if mismatched. validateModule re-reads the Config
   * beside the module file, which may not be the edited file. The version check is not re-run
   * here.
   */
  private void checkFile(VirtualFile fileToCheck) {
    if (!"Config".equals(fileToCheck.getName())) {
      return;
    }
    ProjectFileIndex index = ProjectRootManager.getInstance(project).getFileIndex();

    Module module = index.getModuleForFile(fileToCheck);
    if (module == null) {
      return;
    }
    ScalaValidatorState state = validateModule(module);
    if (state != null && state.include()) {
      notify(Arrays.asList(state));
    }
  }
}
