/*
 * Walks a PSI tree once, during construction, and collects pairs of left and right curly tokens
 * that are children of the same element. A right curly is paired with the nearest unpaired left
 * curly before it among those siblings. The collected pairs are then read through getList.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightCurlyToken;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;

import java.util.LinkedList;
import java.util.List;

public class CurlyBracketFinder {
    private final List<Pair<BrazilConfigLeftCurlyToken, BrazilConfigRightCurlyToken>> list =
            new LinkedList<>();

    public CurlyBracketFinder(PsiElement psiElement) {
        process(psiElement);
    }

    /**
     * Recursion only goes into children that are not curly tokens. A right curly with no pending
     * left curly is ignored. A second left curly replaces the pending one: children {, {, } give
     * one pair, using the second {.
     */
    private void process(PsiElement psiElement) {
        BrazilConfigLeftCurlyToken leftCurly = null;
        for (PsiElement element : psiElement.getChildren()) {
            if (element instanceof BrazilConfigLeftCurlyToken) {
                leftCurly = (BrazilConfigLeftCurlyToken) element;
            } else if (element instanceof BrazilConfigRightCurlyToken) {
                BrazilConfigRightCurlyToken rightCurly =
                        (BrazilConfigRightCurlyToken) element;
                if (leftCurly != null) {
                    list.add(Pair.create(leftCurly, rightCurly));
                    leftCurly = null;
                }
            } else {
                process(element);
            }
        }
    }

    /**
     * Returns the internal list itself, so changes made through it are seen by this object.
     */
    public List<Pair<BrazilConfigLeftCurlyToken, BrazilConfigRightCurlyToken>> getList() {
        return list;
    }
}
