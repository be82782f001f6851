// IDEA host stand-in: AnnotationHolder, collects the annotations an Annotator makes.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

public interface AnnotationHolder {
    Annotation createErrorAnnotation(PsiElement element, String message);

    Annotation createWarningAnnotation(PsiElement element, String message);

    AnnotationSession getCurrentAnnotationSession();
}
