// IDEA host stand-in: Lexer, splits a text into a stream of typed tokens.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public abstract class Lexer {
    public abstract void start(CharSequence buffer, int startOffset, int endOffset, int initialState);

    public final void start(CharSequence text) {
        start(text, 0, text.length(), 0);
    }

    /** null at the end of the text */
    public abstract IElementType getTokenType();

    public abstract int getTokenStart();

    public abstract int getTokenEnd();

    public abstract void advance();
}
