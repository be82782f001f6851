package com.amazon.intellij.bp.plugin.plugin;

import com.amazon.intellij.bp.plugin.plugin.bmds.VersionSetFile;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationGroup;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * Version Set file service mandate is to read the version set file
 * and give responses to about the versions and packageNames defined
 * in it.
 *
 * It also stores a model representation of the file and it does provide
 * auto refresh on the model when the source file changes.
 */
public class VersionSetFileService {

    /**
     * Cached model of the version set file; rebuilt when the file's last modified date changes.
     */
    private VersionSetFile versionSetFile;

    private final Object lock = new Object();

    private final HappyTrailsIdeaProjectComponent component;
    private final Project project;

    /**
     * Notification group used to report failures to read the VS file.
     * The warning is not repeated more than once per minute.
     */
    private final NotificationGroup failureToGetVersionSetGroup =
            new NotificationGroup("brazil.versionSetFileService.failure", NotificationDisplayType.BALLOON, true);

    private DateTime lastFailureDisplay;

    public VersionSetFileService(Project project) {
        this.project = project;
        // The project component is looked up once, at construction.
        this.component = project.getComponent(HappyTrailsIdeaProjectComponent.class);
    }

    /**
     * Synchronized, so the cache check, the rebuild and the failure throttle all run under one
     * lock. Returns null only when the file cannot be found.
     */
    @Nullable
    private synchronized VersionSetFile getVersionSetFile() {
        File versionSetFile = component.getMetaDataSyncUtil().getVersionSetFile();

        //check if we got a new versionSet file. otherwise, return the old one.
        Date lastModifiedDate = new Date(versionSetFile.lastModified());

        // The cached model is reused only while the file's last modified time is exactly
        // unchanged. File.lastModified gives 0 for a missing file, which forces a rebuild attempt.
        if (this.versionSetFile != null && lastModifiedDate.compareTo(this.versionSetFile.getLastModifiedDate()) == 0) {
            return this.versionSetFile;
        }

        //otherwise we probably have a new file; let's build it
        try {
            this.versionSetFile = new VersionSetFile(versionSetFile);
            return this.versionSetFile;
        } catch (RuntimeException re) {
            try {
                // The cause is rethrown only to branch on its type. A FileNotFoundException cause
                // gives a notification and null. Any other cause, or no cause (throwing null
                // raises a NullPointerException, caught below), rethrows the original exception.
                // On failure the field keeps the previous model.
                throw re.getCause();
            } catch (FileNotFoundException fnfe) {
                //if in this case, let's show a nice warning to the user since we are unable to find its versionSet file
                versionSetNotFound(fnfe);
                return null;
            } catch (Throwable t) {
                throw re;
            }

        }
    }

    private void versionSetNotFound(FileNotFoundException fnfe) {
        boolean show;
        if (this.lastFailureDisplay == null) {
            show = true;
        } else {
            //do not show failure more than once in an minute
            DateTime now = DateTime.now();
            Minutes minutes = Minutes.minutesBetween(this.lastFailureDisplay, now);
            // minutesBetween counts whole minutes, so a gap of 1 min 59 s counts as 1 and is
            // suppressed. A repeat shows only once two whole minutes have passed.
            show = minutes.isGreaterThan(Minutes.minutes(1));
        }

        if (show) {
            this.lastFailureDisplay = DateTime.now();
            Notification notification = this.failureToGetVersionSetGroup
                    .createNotification("Unable to find VS file: " + fnfe.getMessage(),
                                        MessageType.ERROR);

            notification.notify(this.project);
        }
    }

    /**
     * Get the package names of the packages in the VS.
     */
    public Set<String> getPackageNames() {
        VersionSetFile file = getVersionSetFile();
        if (file == null) {
            // An unreadable file gives an empty, immutable set rather than null.
            return Collections.emptySet();
        }
        return file.getPackageNames();
    }

    /**
     * Will get all the VS version of the packages having the given packageName
     * @param packageName package name for which we want all versions
     */
    public Set<String> getPackageVersions(String packageName) {
        VersionSetFile file = getVersionSetFile();
        if (file == null) {
            // An unreadable file gives an empty, immutable set rather than null.
            return Collections.emptySet();
        }
        return file.getVersions(packageName);
    }
}
