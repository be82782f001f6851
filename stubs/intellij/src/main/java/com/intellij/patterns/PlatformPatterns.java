// IDEA host stand-in: PlatformPatterns, where PSI element patterns start.
package com.intellij.patterns;

import com.intellij.psi.tree.IElementType;

public class PlatformPatterns {
    public static PsiElementPattern psiElement(IElementType type) {
        return new PsiElementPattern(type);
    }
}
