// IDEA host stand-in: runs tasks with a progress indicator that prints "[progress] <text>".
// run(Task): the task's run() on a pooled thread, then onSuccess() on the EDT;
// runProcessWithProgressSynchronously: the process on a pooled thread while the caller waits (the EDT keeps
// dispatching meanwhile, as under IDEA's modal progress dialog). PluginLoader.waitForIdle() waits for both kinds.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

import java.awt.EventQueue;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tasks run on daemon pooled threads and report progress only as console lines, where the platform
 * shows progress in the status bar or a dialog.
 */
public class ProgressManager {
    private static final ProgressManager INSTANCE = new ProgressManager();

    private final AtomicInteger running = new AtomicInteger();
    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ApplicationImpl pooled thread " + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public void run(final Task task) {
        final Indicator indicator = new Indicator(task.getTitle());
        running.incrementAndGet();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run(indicator);
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            task.onSuccess();
                        }
                    });
                } catch (Throwable t) {
                    System.out.println("[error] task '" + task.getTitle() + "' failed: " + t);
                    t.printStackTrace();
                } finally {
                    running.decrementAndGet();
                }
            }
        });
    }

    /**
     * canBeCanceled and project are ignored; this returns false only when the waiting thread is
     * interrupted, whereas the platform returns false when the user cancels.
     */
    public boolean runProcessWithProgressSynchronously(final Runnable process, String title, boolean canBeCanceled,
                                                       Project project) {
        System.out.println("[progress] " + title);
        final Throwable[] failure = new Throwable[1];
        final SecondaryLoop loop = EventQueue.isDispatchThread()
                ? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop() : null;
        final Object done = new Object();
        final boolean[] finished = new boolean[1];
        running.incrementAndGet();
        pool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    process.run();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    synchronized (done) {
                        finished[0] = true;
                        done.notifyAll();
                    }
                    if (loop != null) {
                        // runs inside the secondary loop once it is entered, since the EDT is busy until then
                        EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                loop.exit();
                            }
                        });
                    }
                    running.decrementAndGet();
                }
            }
        });
        if (loop != null) {
            loop.enter();
        }
        synchronized (done) {
            while (!finished[0]) {
                try {
                    done.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        if (failure[0] instanceof RuntimeException) {
            throw (RuntimeException) failure[0];
        } else if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        }
        return true;
    }

    /** Host side: the number of started tasks/processes still running. */
    public int getRunningCount() {
        return running.get();
    }

    private static final class Indicator implements ProgressIndicator {
        private final String title;

        Indicator(String title) {
            this.title = title;
            System.out.println("[progress] " + title);
        }

        @Override
        public void setText(String text) {
            if (text != null && !text.isEmpty()) {
                System.out.println("[progress] " + text);
            }
        }

        @Override
        public void setText2(String text) {
            if (text != null && !text.isEmpty()) {
                System.out.println("[progress]   " + text);
            }
        }

        /**
         * Has no effect in this stub.
         */
        @Override
        public void setIndeterminate(boolean indeterminate) {
        }

        @Override
        public boolean isCanceled() {
            // Always false here, as nothing can cancel this indicator; on the platform the user
            // can cancel.
            return false;
        }

        @Override
        public String toString() {
            return "ProgressIndicator{" + title + "}";
        }
    }
}
