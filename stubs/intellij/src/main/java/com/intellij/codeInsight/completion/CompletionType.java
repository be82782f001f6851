// IDEA host stand-in: CompletionType, the kinds of code completion.
package com.intellij.codeInsight.completion;

public enum CompletionType {
    BASIC, SMART, CLASS_NAME
}
