/*
 * Turns the text of a Config file into tokens for the IDE's lexer adapter. reset sets the buffer
 * and the range to scan, then each advance reads one token starting where the previous one ended,
 * and getTokenStart and getTokenEnd report its bounds. The only state is the buffer, the end of
 * the range, the current token's start and end, and a lexical state that is stored and returned
 * but not consulted while scanning.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTypes;
import com.intellij.lexer.FlexLexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

/**
 * Lexer of Brazil Config files (written by hand in the shape of a JFlex lexer):
 * comments from '#' to the end of the line, the punctuation '=', '+=', ';', ',', '{', '}', '(', ')',
 * words (runs of letters, digits and _-./:@*$%!~, or double-quoted strings) and white space;
 * any other character is a bad character.
 */
public class BrazilConfigLexer implements FlexLexer {
    public static final int YYINITIAL = 0;

    private static final String WORD_CHARACTERS = "_-./:@*$%!~";

    private CharSequence zzBuffer = "";
    private int zzEndRead;
    private int zzStartRead;
    private int zzMarkedPos;
    private int zzLexicalState = YYINITIAL;

    /**
     * The reader is ignored; text reaches the lexer only through reset, which the flex adapter
     * calls before asking for tokens.
     */
    public BrazilConfigLexer(java.io.Reader in) {
    }

    @Override
    public void yybegin(int newState) {
        zzLexicalState = newState;
    }

    @Override
    public int yystate() {
        return zzLexicalState;
    }

    @Override
    public int getTokenStart() {
        return zzStartRead;
    }

    @Override
    public int getTokenEnd() {
        return zzMarkedPos;
    }

    @Override
    public void reset(CharSequence buffer, int start, int end, int initialState) {
        // Tokens are never read past end even when the buffer is longer, so a partial range of a
        // document can be lexed.
        zzBuffer = buffer;
        zzStartRead = zzMarkedPos = start;
        zzEndRead = end;
        yybegin(initialState);
    }

    @Override
    public IElementType advance() {
        // The new token starts where the last one ended; returning null once start reaches end
        // tells the adapter there are no more tokens.
        zzStartRead = zzMarkedPos;
        if (zzStartRead >= zzEndRead) {
            return null;
        }
        int pos = zzStartRead;
        char c = zzBuffer.charAt(pos++);
        IElementType type;
        if (Character.isWhitespace(c)) {
            // A whole run of white space, line breaks included, becomes one token.
            while (pos < zzEndRead && Character.isWhitespace(zzBuffer.charAt(pos))) {
                pos++;
            }
            type = TokenType.WHITE_SPACE;
        } else if (c == '#') {
            // The comment stops before the line break, which then becomes part of the following
            // white space token: "# a\nx" gives COMMENT "# a", WHITE_SPACE "\n", WORD "x".
            while (pos < zzEndRead && zzBuffer.charAt(pos) != '\n' && zzBuffer.charAt(pos) != '\r') {
                pos++;
            }
            type = BrazilConfigTypes.COMMENT;
        } else if (isWordCharacter(c)) {
            while (pos < zzEndRead && isWordCharacter(zzBuffer.charAt(pos))) {
                pos++;
            }
            type = BrazilConfigTypes.WORD;
        } else if (c == '"' && indexOf('"', pos) >= 0) {
            pos = indexOf('"', pos) + 1;
            type = BrazilConfigTypes.WORD;
        } else if (c == '+' && pos < zzEndRead && zzBuffer.charAt(pos) == '=') {
            pos++;
            type = BrazilConfigTypes.PLUS_EQUALS;
        } else {
            type = singleCharacterToken(c);
        }
        // Storing the end here is what makes the next advance begin right after this token.
        zzMarkedPos = pos;
        return type;
    }

    private static boolean isWordCharacter(char c) {
        return Character.isLetterOrDigit(c) || WORD_CHARACTERS.indexOf(c) >= 0;
    }

    /**
     * Searches only up to the end of the scanned range and returns -1 when the character is
     * absent, which is what lets advance reject an unclosed quote.
     */
    private int indexOf(char c, int from) {
        for (int i = from; i < zzEndRead; i++) {
            if (zzBuffer.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps one punctuation character to its token type; pos has already moved past that character,
     * so each of these tokens is one character long.
     */
    private static IElementType singleCharacterToken(char c) {
        switch (c) {
            case '=':
                return BrazilConfigTypes.EQUALS;
            case ';':
                return BrazilConfigTypes.SEMI_COLIN;
            case ',':
                return BrazilConfigTypes.COMMA;
            case '{':
                return BrazilConfigTypes.LEFT_CURLY;
            case '}':
                return BrazilConfigTypes.RIGHT_CURLY;
            case '(':
                return BrazilConfigTypes.LEFT_PARENS;
            case ')':
                return BrazilConfigTypes.RIGHT_PARENS;
            default:
                return TokenType.BAD_CHARACTER;
        }
    }
}
