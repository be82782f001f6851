// IDEA host stand-in: the application: write actions (run at once in the calling thread) and saveAll
// (the state of every open project's PersistentStateComponents written to <project>/.idea/).
package com.intellij.openapi.application;

import com.intellij.idea.PluginLoader;
import com.intellij.openapi.util.Computable;

public class Application {
    Application() {
    }

    public void runWriteAction(Runnable action) {
        synchronized (this) {
            action.run();
        }
    }

    public <T> T runWriteAction(Computable<T> computation) {
        synchronized (this) {
            return computation.compute();
        }
    }

    public void saveAll() {
        PluginLoader.saveAll();
    }
}
