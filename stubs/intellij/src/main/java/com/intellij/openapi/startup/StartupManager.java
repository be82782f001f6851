// IDEA host stand-in: runnables run once the project is opened (after projectOpened), or at once if it already is.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

public class StartupManager {
    private final List<Runnable> pending = new ArrayList<Runnable>();
    private boolean initialized;

    public static StartupManager getInstance(Project project) {
        return project.getStartupManager();
    }

    public void runWhenProjectIsInitialized(Runnable runnable) {
        synchronized (this) {
            if (!initialized) {
                pending.add(runnable);
                return;
            }
        }
        runnable.run();
    }

    /** Host side: runs the pending runnables, in the order they came; a failure is printed. */
    public void runStartupActivities() {
        List<Runnable> toRun;
        synchronized (this) {
            initialized = true;
            toRun = new ArrayList<Runnable>(pending);
            pending.clear();
        }
        for (Runnable runnable : toRun) {
            try {
                runnable.run();
            } catch (RuntimeException e) { // as IDEA, a failing activity is logged and the others still run
                System.out.println("[error] startup activity failed: " + e);
                e.printStackTrace(System.out);
            }
        }
    }
}
