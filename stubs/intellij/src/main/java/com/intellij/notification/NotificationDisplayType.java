// IDEA host stand-in: NotificationDisplayType (how a group's notifications would be shown; all print to the console here).
package com.intellij.notification;

public enum NotificationDisplayType {
    BALLOON
}
