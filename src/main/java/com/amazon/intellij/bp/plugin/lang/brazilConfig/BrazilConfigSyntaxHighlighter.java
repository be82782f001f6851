/*
 * Colours BrazilConfig text in the editor. A lexer splits the text into tokens, and each token
 * type is mapped to an array of text attribute keys. Only comment tokens and the platform's
 * bad-character tokens get a style. Every other token type gets no keys and keeps the default
 * look.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTypes;
import com.intellij.lexer.FlexAdapter;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.SyntaxHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.ui.JBColor;

import java.awt.Font;
import java.io.Reader;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigSyntaxHighlighter extends SyntaxHighlighterBase {
    /**
     * Falls back to the platform's line comment colours unless the user's colour scheme sets this
     * key.
     */
    public static final TextAttributesKey COMMENT =
            TextAttributesKey.createTextAttributesKey("BRAZIL_CONFIG_COMMENT", SyntaxHighlighterColors.LINE_COMMENT);
    /**
     * Shown in bold red; JBColor lets the colour follow light and dark themes.
     */
    static final TextAttributesKey BAD_CHARACTER = TextAttributesKey.createTextAttributesKey("BRAZIL_CONFIG_BAD_CHARACTER",
            new TextAttributes(JBColor.RED, null, null, null, Font.BOLD));
    private static final TextAttributesKey[] BAD_CHAR_KEYS = new TextAttributesKey[] {
            BAD_CHARACTER
    };
    private static final TextAttributesKey[] COMMENT_KEYS = new TextAttributesKey[] {
            COMMENT
    };
    private static final TextAttributesKey[] EMPTY_KEYS = new TextAttributesKey[0];

    @NotNull
    @Override
    public Lexer getHighlightingLexer() {
        // The reader is null because FlexAdapter gives the lexer its text through reset, not
        // through a reader.
        return new FlexAdapter(new BrazilConfigLexer((Reader) null));
    }

    @NotNull
    @Override
    public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
        // The key arrays are shared constants, so each call returns the same array and allocates
        // nothing.
        if (tokenType.equals(BrazilConfigTypes.COMMENT)) {
            return COMMENT_KEYS;
        } else if (tokenType.equals(TokenType.BAD_CHARACTER)) {
            return BAD_CHAR_KEYS;
        } else {
            return EMPTY_KEYS;
        }
    }
}
