// IDEA host stand-in: MessageType, the kinds of balloon messages and the notification type each shows as.
package com.intellij.openapi.ui;

import com.intellij.notification.NotificationType;

public enum MessageType {
    ERROR(NotificationType.ERROR),
    INFO(NotificationType.INFORMATION);

    private final NotificationType notificationType;

    MessageType(NotificationType notificationType) {
        this.notificationType = notificationType;
    }

    public NotificationType toNotificationType() {
        return notificationType;
    }
}
