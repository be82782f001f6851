// IDEA host stand-in: PsiBuilder, the token stream a PsiParser reads and marks up into a syntax tree.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiBuilder {
    /** the current token, white space and comments skipped; null at the end */
    IElementType getTokenType();

    String getTokenText();

    void advanceLexer();

    boolean eof();

    int getCurrentOffset();

    Marker mark();

    /** an empty error element at the current token */
    void error(String messageText);

    ASTNode getTreeBuilt();

    interface Marker {
        Marker precede();

        void drop();

        void rollbackTo();

        void done(IElementType type);

        void collapse(IElementType type);

        void doneBefore(IElementType type, Marker before);

        void error(String message);
    }
}
