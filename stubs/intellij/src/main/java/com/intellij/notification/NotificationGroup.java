// IDEA host stand-in: NotificationGroup, creates the notifications of one display id.
package com.intellij.notification;

import com.intellij.openapi.ui.MessageType;

/**
 * The display type and the log flag are ignored here, unlike on the platform.
 */
public class NotificationGroup {
    private final String displayId;

    public NotificationGroup(String displayId, NotificationDisplayType defaultDisplayType, boolean logByDefault) {
        this.displayId = displayId;
    }

    public Notification createNotification(String content, MessageType type) {
        return createNotification("", content, type.toNotificationType(), null);
    }

    public Notification createNotification(String title, String content, NotificationType type, NotificationListener listener) {
        return new Notification(displayId, title, content, type, listener);
    }
}
