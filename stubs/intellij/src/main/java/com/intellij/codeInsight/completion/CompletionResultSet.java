// IDEA host stand-in: CompletionResultSet, the lookup elements that match the prefix typed before the caret.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
    private final String prefix;
    private final List<LookupElement> elements = new ArrayList<LookupElement>();

    public CompletionResultSet(String prefix) {
        this.prefix = prefix;
    }

    public void addElement(LookupElement element) {
        if (element.getLookupString().toLowerCase().startsWith(prefix.toLowerCase())) {
            elements.add(element);
        }
    }

    public List<LookupElement> getElements() {
        return elements;
    }
}
