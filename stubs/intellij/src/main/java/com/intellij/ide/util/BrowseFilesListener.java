// IDEA host stand-in: BrowseFilesListener, opens a file chooser (a JFileChooser in a DialogWrapper) for a text field.
package com.intellij.ide.util;

import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class BrowseFilesListener implements ActionListener {
    public static final FileChooserDescriptor SINGLE_DIRECTORY_DESCRIPTOR = new FileChooserDescriptor(false, true);

    private final JTextField textField;
    private final String title;
    private final String description;
    private final FileChooserDescriptor descriptor;

    public BrowseFilesListener(JTextField textField, String title, String description, FileChooserDescriptor descriptor) {
        this.textField = textField;
        this.title = title;
        this.description = description;
        this.descriptor = descriptor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(description);
        chooser.setControlButtonsAreShown(false);
        if (descriptor.isChooseFolders()) {
            chooser.setFileSelectionMode(descriptor.isChooseFiles() ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.DIRECTORIES_ONLY);
        }
        String current = textField.getText();
        if (current != null && !current.trim().isEmpty()) {
            chooser.setSelectedFile(new File(current.trim()));
        }
        DialogWrapper dialog = new DialogWrapper(null, true) {
            @Override
            protected JComponent createCenterPanel() {
                return chooser;
            }
        };
        dialog.setTitle(title);
        dialog.show();
        if (dialog.getExitCode() == DialogWrapper.OK_EXIT_CODE) {
            // When OK is pressed with nothing selected, the stub writes the chooser's current
            // directory; IntelliJ's listener changes the text only when a file was actually
            // chosen.
            File selected = chooser.getSelectedFile() != null ? chooser.getSelectedFile() : chooser.getCurrentDirectory();
            textField.setText(selected.getPath());
        }
    }
}
