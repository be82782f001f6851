// IDEA host stand-in: CompletionContributor, a language's completion providers, each behind a position pattern.
package com.intellij.codeInsight.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public abstract class CompletionContributor {
    private final List<Object[]> providers = new ArrayList<Object[]>();

    public final void extend(CompletionType type, ElementPattern<? extends PsiElement> place,
                             CompletionProvider<CompletionParameters> provider) {
        providers.add(new Object[] {type, place, provider});
    }

    /** runs every provider whose type and pattern accept the parameters' position */
    @SuppressWarnings("unchecked")
    public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
        for (Object[] entry : providers) {
            ProcessingContext context = new ProcessingContext();
            // A provider registered with a null type never runs in this stub, whereas IntelliJ
            // runs such providers for every completion type.
            if (entry[0] == parameters.getCompletionType()
                    && ((ElementPattern<?>) entry[1]).accepts(parameters.getPosition(), context)) {
                ((CompletionProvider<CompletionParameters>) entry[2]).addCompletionVariants(parameters, context, result);
            }
        }
    }
}
