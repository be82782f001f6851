// IDEA host stand-in: Messages, message dialogs printed to the console as "[title] message"; the standard icons.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;
import javax.swing.UIManager;

public class Messages {
    public static Icon getErrorIcon() {
        return UIManager.getIcon("OptionPane.errorIcon");
    }

    public static Icon getInformationIcon() {
        return UIManager.getIcon("OptionPane.informationIcon");
    }

    public static Icon getWarningIcon() {
        return UIManager.getIcon("OptionPane.warningIcon");
    }

    public static void showMessageDialog(String message, String title, Icon icon) {
        // The icon is ignored; IntelliJ shows a modal dialog with it.
        System.out.println("[" + title + "] " + message);
    }

    public static void showMessageDialog(Project project, String message, String title, Icon icon) {
        showMessageDialog(message, title, icon);
    }
}
