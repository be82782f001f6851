// IDEA host stand-in: CompletionParameters, where completion was invoked: the position in the file copy holding the
// dummy identifier, the real file.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CompletionParameters {
    private final PsiElement position;
    private final PsiFile originalFile;
    private final CompletionType completionType;

    public CompletionParameters(PsiElement position, PsiFile originalFile, CompletionType completionType) {
        this.position = position;
        this.originalFile = originalFile;
        this.completionType = completionType;
    }

    public PsiElement getPosition() {
        return position;
    }

    public PsiFile getOriginalFile() {
        return originalFile;
    }

    public CompletionType getCompletionType() {
        return completionType;
    }
}
