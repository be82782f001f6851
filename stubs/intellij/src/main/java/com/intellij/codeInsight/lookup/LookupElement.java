// IDEA host stand-in: LookupElement, an item of the completion list.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
    public abstract String getLookupString();

    @Override
    public String toString() {
        return getLookupString();
    }
}
