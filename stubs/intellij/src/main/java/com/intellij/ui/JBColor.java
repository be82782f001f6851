// IDEA host stand-in: JBColor, a colour with a variant for dark themes (the stand-in has only the light one).
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
    public static final JBColor RED = new JBColor(Color.RED, new Color(255, 100, 100));

    public JBColor(Color regular, Color dark) {
        super(regular.getRGB(), regular.getAlpha() != 255);
    }
}
