// IDEA host stand-in: PsiParser, parses a builder's tokens into the tree of the given root type.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiParser {
    ASTNode parse(IElementType root, PsiBuilder builder);
}
