// IDEA host stand-in: PsiElementPattern, a PSI element of a node type, with a parent matching a pattern, of a language.
package com.intellij.patterns;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.util.ProcessingContext;

public class PsiElementPattern implements ElementPattern<PsiElement> {
    private final IElementType type;
    private ElementPattern<? extends PsiElement> parent;
    private Language language;

    PsiElementPattern(IElementType type) {
        this.type = type;
    }

    /**
     * Changes this pattern and returns it; IntelliJ's with-methods leave it unchanged and return a
     * new pattern.
     */
    public PsiElementPattern withParent(ElementPattern<? extends PsiElement> parentPattern) {
        parent = parentPattern;
        return this;
    }

    public PsiElementPattern withLanguage(Language language) {
        this.language = language;
        return this;
    }

    @Override
    public boolean accepts(Object o, ProcessingContext context) {
        if (!(o instanceof PsiElement)) {
            return false;
        }
        PsiElement element = (PsiElement) o;
        return (type == null || element.getNode() != null && element.getNode().getElementType() == type)
                && (parent == null || parent.accepts(element.getParent(), context))
                && (language == null || language.equals(element.getLanguage()));
    }
}
