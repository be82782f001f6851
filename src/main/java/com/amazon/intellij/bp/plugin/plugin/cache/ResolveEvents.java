package com.amazon.intellij.bp.plugin.plugin.cache;

/**
 * provide facility to pass events and captures data along the process of resolving to some
 * where else that can consume
 */
public interface ResolveEvents {

    /**
     * report the resolving progress.
     * @param progressValue progress value
     */
    void reportProgress(double progressValue);

    /**
     * reported message is normally displayed as-is in e.g. a label or status bar.
     * This should be reserved for long running calls to provide milestones to user
     * @param message
     */
    void reportMessage(String message);

    /**
     * reported message is like log message which will go to log file.
     * @param message
     */
    void reportDetailedMessage(String message);

    /**
     * Allow to cancel the resolving process. It will be queried regularly in resolver
     * code.
     * @return true if the resolving process is canceled
     */
    boolean isCanceled();

    /**
     *
     * @param libraryOrAppName the library name, name will be used in case of an application.
     * @param e exception
     */
    void reportError(String libraryOrAppName, Exception e);

}
