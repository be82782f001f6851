/*
 * Temporarily attaches a java.util.logging handler to the package cacher's logger. Each record it
 * receives is echoed to commons-logging, and records whose text starts with "Caching" also go to
 * ResolveEvents as detailed messages. hook and unhook add and remove the same handler instance, so
 * unhook removes exactly what hook added; the internal resolver pairs them in try/finally.
 */
package com.amazon.intellij.bp.plugin.plugin.cache.impl;

import com.amazon.intellij.bp.plugin.plugin.cache.ResolveEvents;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Add a logging handler to the package cacher {@link Logger}.
 * Log messages starting with "Caching" are send to the given {@link ResolveEvents}
 *
 */
public class LoggerHooker {
    private static final Log LOG = LogFactory.getLog(LoggerHooker.class);

    private final Logger logger;
    private final ResolveEvents resolveEvents;
    private final LoggerHandler handler = new LoggerHandler();

    private static final String PKGCACHER_JAVA_PKG_NAME = "com.amazon.brazil.pkgcacher";

    private class LoggerHandler extends Handler {
        @Override
        public void publish(LogRecord record) {
            // getMessage returns the raw message before parameter substitution, so the prefix
            // check sees the template text.
            String message = record.getMessage();
            LOG.info(message);
            if (message.startsWith("Caching")) {
                resolveEvents.reportDetailedMessage(message);
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() throws SecurityException {
        }
    }

    public LoggerHooker(ResolveEvents resolveEvents) {
        this.logger = Logger.getLogger(PKGCACHER_JAVA_PKG_NAME);
        this.resolveEvents = resolveEvents;
    }

    public void hook() {
        logger.addHandler(handler);
    }

    public void unhook() {
        logger.removeHandler(handler);
    }
}
