/*
 * AWT panel that lays out a text field and a FixedSizeButton side by side on a horizontal
 * BoxLayout. The panel asks for widths of 100 and 20 pixels for the field and button while keeping
 * their natural heights. Callers read the field through getTextField and attach a click handler
 * through setBrowseButtonActionListener.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.ui.FixedSizeButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Custom field panel that allows us to have a certain width for the text field and button as well.
 */
public class CustomFieldPanel extends Panel
{
    private JTextField textField;
    private JButton button;
    private ActionListener actionListener;

    public CustomFieldPanel() {
        init();
    }

    void init(){
        textField = new JTextField();
        // The text field sits in the CENTER of a BorderLayout so it fills that inner panel.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(textField, BorderLayout.CENTER);
        button = new FixedSizeButton(textField);
        BoxLayout boxLayout = new BoxLayout(this, BoxLayout.LINE_AXIS);
        this.setLayout(boxLayout);
        this.add(panel);
        this.add(button);
        Dimension dim = textField.getSize();
        System.out.println("dimension = " + dim);
        // Only the width is fixed; the height is taken from the field's own preferred height.
        textField.setPreferredSize(new Dimension(100, textField.getPreferredSize().height));
        button.setPreferredSize(new Dimension(20, button.getPreferredSize().height));
    }

    /**
     * At most one listener added through this method is attached at a time: the old one is removed
     * first, and passing null just removes it.
     */
    public void setBrowseButtonActionListener(ActionListener actionListener)
    {
        if (this.actionListener != null) {
            button.removeActionListener(this.actionListener);
        }

        this.actionListener = actionListener;

        if (this.actionListener != null) {
            button.addActionListener(actionListener);
        }
    }

    public JTextField getTextField()
    {
        return textField;
    }
}
