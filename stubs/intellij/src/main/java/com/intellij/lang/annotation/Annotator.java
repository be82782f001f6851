// IDEA host stand-in: Annotator, called by the host for every PSI element of a file of its language.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

public interface Annotator {
    void annotate(PsiElement element, AnnotationHolder holder);
}
