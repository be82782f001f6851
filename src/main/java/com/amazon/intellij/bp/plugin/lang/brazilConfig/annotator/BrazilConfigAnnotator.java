/*
 * Handles every element the IDE passes for annotation by giving it a new visitor bound to the
 * holder; the element's accept chooses the matching visit method, and problems found go to the
 * holder.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.annotator;

import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.lang.annotation.Annotator;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigAnnotator implements Annotator {
    @Override
    public void annotate(@NotNull PsiElement element, @NotNull AnnotationHolder holder) {
        element.accept(new BrazilConfigFileAnnotatorVisitor(holder));
    }
}
