// IDEA host stand-in: LeafPsiElement, the PSI of a token in the tree.
package com.intellij.psi.impl.source.tree;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class LeafPsiElement extends ASTWrapperPsiElement {
    public LeafPsiElement(ASTNode node) {
        super(node);
    }

    @Override
    public String toString() {
        return "PsiElement(" + getNode().getElementType() + ")";
    }
}
