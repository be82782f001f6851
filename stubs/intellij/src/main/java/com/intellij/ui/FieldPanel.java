// IDEA host stand-in: FieldPanel, a text field with a "..." browse button calling the browse listener.
package com.intellij.ui;

import com.intellij.openapi.ui.FixedSizeButton;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FieldPanel extends JPanel {
    private final JTextField textField;
    private ActionListener browseButtonActionListener;

    public FieldPanel(JTextField textField, String labelText, String viewerDialogTitle,
                      ActionListener browseButtonActionListener, Runnable documentListener) {
        // viewerDialogTitle and documentListener are ignored; IntelliJ runs documentListener
        // whenever the text field's text changes.
        super(new BorderLayout());
        this.textField = textField;
        this.browseButtonActionListener = browseButtonActionListener;
        if (labelText != null) {
            add(new JLabel(labelText), BorderLayout.NORTH);
        }
        add(textField, BorderLayout.CENTER);
        FixedSizeButton browseButton = new FixedSizeButton(textField);
        browseButton.addActionListener(e -> {
            if (this.browseButtonActionListener != null) {
                this.browseButtonActionListener.actionPerformed(e);
            }
        });
        add(browseButton, BorderLayout.EAST);
    }

    public JTextField getTextField() {
        return textField;
    }

    public void setBrowseButtonActionListener(ActionListener browseButtonActionListener) {
        this.browseButtonActionListener = browseButtonActionListener;
    }
}
