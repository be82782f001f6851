// IDEA host stand-in: Notification; notify() prints "[TYPE] title: content" (just "[TYPE] content" without a title).
package com.intellij.notification;

import com.intellij.openapi.project.Project;

/**
 * notify only prints one line to standard output, whereas the platform shows the notification in
 * the IDE.
 */
public class Notification {
    private final String groupId;
    private final String title;
    private final String content;
    private final NotificationType type;
    private final NotificationListener listener;
    private boolean important;

    public Notification(String groupId, String title, String content, NotificationType type, NotificationListener listener) {
        this.groupId = groupId;
        this.title = title;
        this.content = content;
        this.type = type;
        this.listener = listener;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public void notify(Project project) {
        System.out.println("[" + type + "] " + (title == null || title.isEmpty() ? "" : title + ": ") + content);
    }
}
