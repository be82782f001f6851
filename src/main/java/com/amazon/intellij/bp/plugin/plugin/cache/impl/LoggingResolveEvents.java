/*
 * Implements ResolveEvents by writing each event to the given commons-logging log, at info level
 * with a prefix naming its kind, and errors at error level.
 */
package com.amazon.intellij.bp.plugin.plugin.cache.impl;

import com.amazon.intellij.bp.plugin.plugin.cache.ResolveEvents;

import org.apache.commons.logging.Log;

/**
 * Logs events to commons-logging log.
 *
 */
public class LoggingResolveEvents implements ResolveEvents {
    private Log log;

    public LoggingResolveEvents(Log log) {
        this.log = log;
    }

    @Override
    public void reportProgress(double indFraction) {
        // Six characters wide with two decimals, e.g. 0.5 logs "progress :   0.50".
        log.info(String.format("progress : %6.2f", indFraction));
    }

    @Override
    public void reportMessage(String message) {
        log.info("MAIN MESSAGE: " + message);
    }

    @Override
    public void reportDetailedMessage(String message) {
        log.info("DETAILED MESSAGE: " + message);
    }

    @Override
    public boolean isCanceled() {
        // Always false, so a caller polling this runs to completion.
        return false;
    }

    @Override
    public void reportError(String message, Exception e) {
        log.error(message, e);
    }
}
