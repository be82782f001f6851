// IDEA host stand-in: FlexAdapter, a Lexer running a FlexLexer.
package com.intellij.lexer;

import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.io.IOException;

public class FlexAdapter extends Lexer {
    private final FlexLexer flex;
    private IElementType tokenType;
    private int tokenStart;
    private int tokenEnd;
    private int bufferEnd;
    private boolean failed;

    public FlexAdapter(FlexLexer flex) {
        this.flex = flex;
    }

    @Override
    public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
        tokenStart = tokenEnd = startOffset;
        bufferEnd = endOffset;
        failed = false;
        flex.reset(buffer, startOffset, endOffset, initialState);
        tokenType = null;
    }

    @Override
    public IElementType getTokenType() {
        locateToken();
        return tokenType;
    }

    @Override
    public int getTokenStart() {
        locateToken();
        return tokenStart;
    }

    @Override
    public int getTokenEnd() {
        locateToken();
        return tokenEnd;
    }

    @Override
    public void advance() {
        locateToken();
        tokenType = null;
    }

    private void locateToken() {
        if (tokenType != null) {
            return;
        }
        tokenStart = tokenEnd;
        if (failed) {
            return;
        }
        try {
            tokenType = flex.advance();
            tokenEnd = flex.getTokenEnd();
        } catch (IOException e) {
            // IDEA's FlexAdapter turns any Throwable from the lexer into a BAD_CHARACTER token
            // running to the buffer end; here an IOException escapes as IllegalStateException
            // instead.
            throw new IllegalStateException(e);
        } catch (Error e) {
            // as IDEA does: a lexer that fails makes the rest of the text one bad character token
            failed = true;
            tokenType = TokenType.BAD_CHARACTER;
            tokenEnd = bufferEnd;
        }
    }
}
