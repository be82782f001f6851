/*
 * Logs each replaced and ignored notification from a version set's graph callback at info level,
 * prefixed with its kind, and does nothing else with them.
 */
package com.amazon.intellij.bp.plugin.plugin.deps;

import com.amazon.brazil.depresolver.VersionSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LogGraphNotificationCallback extends VersionSet.GraphNotificationCallback {
    private static final Log LOG = LogFactory.getLog(LogGraphNotificationCallback.class);

    void notifyReplaced(VersionSet.ReplacedNotification note) {
        LOG.info("replace: " + note);
    }

    void notifyIgnored(VersionSet.IgnoredNotification note) {
        LOG.info("ignored: " + note);
    }
}
