/*
 * Tells the editor which tokens form matching pairs in BrazilConfig files: curly braces and
 * parentheses.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTypes;
import com.intellij.lang.BracePair;
import com.intellij.lang.PairedBraceMatcher;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrazilConfigPairedBraceMatcher implements PairedBraceMatcher {

    @Override
    public BracePair[] getPairs() {
        // The false flag marks neither pair as structural, so neither is used to find code block
        // boundaries.
        return new BracePair[] {new BracePair(BrazilConfigTypes.LEFT_CURLY, BrazilConfigTypes.RIGHT_CURLY, false),
                new BracePair(BrazilConfigTypes.LEFT_PARENS, BrazilConfigTypes.RIGHT_PARENS, false)};
    }

    @Override
    public boolean isPairedBracesAllowedBeforeType(@NotNull IElementType lbraceType, @Nullable IElementType contextType) {
        // Allows a closing brace to be paired whatever token follows the opening one.
        return true;
    }

    @Override
    public int getCodeConstructStart(PsiFile file, int openingBraceOffset) {
        // The construct is taken to begin at the brace itself, not at any text before it.
        return openingBraceOffset;
    }
}
