// IDEA host stand-in: SyntaxHighlighterColors, the platform's default text attribute keys.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;
import java.awt.Font;

public class SyntaxHighlighterColors {
    public static final TextAttributesKey LINE_COMMENT = TextAttributesKey.createTextAttributesKey("DEFAULT_LINE_COMMENT",
            new TextAttributes(new Color(0x808080), null, null, null, Font.ITALIC));
}
