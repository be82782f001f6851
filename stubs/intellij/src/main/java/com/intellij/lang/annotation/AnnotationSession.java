// IDEA host stand-in: AnnotationSession, one annotation pass over a file.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiFile;

public class AnnotationSession {
    private final PsiFile file;

    public AnnotationSession(PsiFile file) {
        this.file = file;
    }

    public PsiFile getFile() {
        return file;
    }
}
