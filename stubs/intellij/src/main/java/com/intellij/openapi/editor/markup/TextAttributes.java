// IDEA host stand-in: TextAttributes, colours, effect and font style of highlighted text.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.awt.Font;

/**
 * The fields are fixed at construction, while the platform's TextAttributes has setters; toString
 * here gives its own short colour and style summary.
 */
public class TextAttributes {
    private final Color foregroundColor;
    private final Color backgroundColor;
    private final Color effectColor;
    private final EffectType effectType;
    private final int fontType;

    public TextAttributes(Color foregroundColor, Color backgroundColor, Color effectColor, EffectType effectType, int fontType) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.effectColor = effectColor;
        this.effectType = effectType;
        this.fontType = fontType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (foregroundColor != null) {
            sb.append(String.format("fg #%06x ", foregroundColor.getRGB() & 0xffffff));
        }
        if (backgroundColor != null) {
            sb.append(String.format("bg #%06x ", backgroundColor.getRGB() & 0xffffff));
        }
        if (effectType != null) {
            sb.append(effectType).append(effectColor == null ? " " : String.format(" #%06x ", effectColor.getRGB() & 0xffffff));
        }
        sb.append((fontType & Font.BOLD) != 0 ? "bold" : "").append((fontType & Font.ITALIC) != 0 ? "italic" : "");
        return sb.toString().trim();
    }
}
