// IDEA host stand-in: PsiErrorElement, the place of a syntax error.
package com.intellij.psi;

public interface PsiErrorElement extends PsiElement {
    String getErrorDescription();
}
