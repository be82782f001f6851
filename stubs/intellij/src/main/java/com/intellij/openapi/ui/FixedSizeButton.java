// IDEA host stand-in: FixedSizeButton, a square "..." button as high as the component it is attached to.
package com.intellij.openapi.ui;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

public class FixedSizeButton extends JButton {
    private final JComponent component;

    public FixedSizeButton(JComponent component) {
        super("...");
        this.component = component;
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        int size = component.getPreferredSize().height;
        return new Dimension(size, size);
    }
}
