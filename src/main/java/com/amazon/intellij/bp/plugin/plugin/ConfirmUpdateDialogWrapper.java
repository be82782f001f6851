package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Shows an HTML message and lets the user confirm (OK) or refuse (Cancel) the update.
 */
public class ConfirmUpdateDialogWrapper extends DialogWrapper {
    private final String htmlMessage;

    public ConfirmUpdateDialogWrapper(Project project, String title, String htmlMessage) {
        super(project, true);
        this.htmlMessage = htmlMessage;
        setTitle(title);
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return new JScrollPane(new JLabel(htmlMessage));
    }
}
