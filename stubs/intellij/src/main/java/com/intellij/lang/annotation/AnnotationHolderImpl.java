// IDEA host stand-in: AnnotationHolderImpl, the host's list of the annotations made in one session.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;

public class AnnotationHolderImpl extends ArrayList<Annotation> implements AnnotationHolder {
    private final AnnotationSession session;

    public AnnotationHolderImpl(AnnotationSession session) {
        this.session = session;
    }

    private Annotation create(PsiElement element, HighlightSeverity severity, String message) {
        Annotation annotation = new Annotation(element.getTextRange(), severity, message);
        add(annotation);
        return annotation;
    }

    @Override
    public Annotation createErrorAnnotation(PsiElement element, String message) {
        return create(element, HighlightSeverity.ERROR, message);
    }

    @Override
    public Annotation createWarningAnnotation(PsiElement element, String message) {
        return create(element, HighlightSeverity.WARNING, message);
    }

    @Override
    public AnnotationSession getCurrentAnnotationSession() {
        return session;
    }
}
