// IDEA host stand-in: work run by ProgressManager.run: run() on a pooled thread, then onSuccess() on the EDT.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

public abstract class Task {
    private final String title;

    protected Task(Project project, String title, boolean canBeCancelled) {
        this.title = title;
    }

    public abstract void run(@NotNull ProgressIndicator indicator);

    public void onSuccess() {
    }

    public String getTitle() {
        return title;
    }

    public abstract static class Backgroundable extends Task {
        public Backgroundable(Project project, String title, boolean canBeCancelled) {
            super(project, title, canBeCancelled);
        }
    }
}
