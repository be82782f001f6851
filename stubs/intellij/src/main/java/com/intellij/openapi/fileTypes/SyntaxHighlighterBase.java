// IDEA host stand-in: SyntaxHighlighterBase, the usual base of syntax highlighters.
package com.intellij.openapi.fileTypes;

public abstract class SyntaxHighlighterBase implements SyntaxHighlighter {
}
