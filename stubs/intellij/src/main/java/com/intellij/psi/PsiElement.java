// IDEA host stand-in: PsiElement, an element of a file's PSI tree.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
    Project getProject();

    Language getLanguage();

    /** composite children (the file: all children) */
    PsiElement[] getChildren();

    PsiElement getParent();

    PsiElement getFirstChild();

    PsiElement getNextSibling();

    PsiFile getContainingFile();

    TextRange getTextRange();

    /** the leaf at the offset, relative to this element's start */
    PsiElement findElementAt(int offset);

    String getText();

    ASTNode getNode();

    void accept(PsiElementVisitor visitor);
}
