// IDEA host stand-in: ASTNode, a node of the syntax tree (a token leaf or a composite) with its text range.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Offsets here are absolute positions in the whole text, and findLeafElementAt called on a leaf
 * gives null because a leaf has no children; on the platform ASTNode is an interface,
 * findLeafElementAt takes an offset relative to the node's start, and a leaf returns itself.
 */
public class ASTNode {
    private final IElementType type;
    private final CharSequence text;
    private final int start;
    private final int end;
    private final boolean leaf;
    private final String errorDescription;
    private ASTNode parent;
    private final List<ASTNode> children = new ArrayList<ASTNode>();
    private PsiElement psi;

    public ASTNode(IElementType type, CharSequence text, int start, int end, boolean leaf, String errorDescription) {
        this.type = type;
        this.text = text;
        this.start = start;
        this.end = end;
        this.leaf = leaf;
        this.errorDescription = errorDescription;
    }

    public void addChild(ASTNode child) {
        child.parent = this;
        children.add(child);
    }

    public IElementType getElementType() {
        return type;
    }

    public boolean isLeaf() {
        return leaf;
    }

    /** the message of an error element, null for other nodes */
    public String getErrorDescription() {
        return errorDescription;
    }

    public String getText() {
        return text.subSequence(start, end).toString();
    }

    public int getStartOffset() {
        return start;
    }

    public int getTextLength() {
        return end - start;
    }

    public TextRange getTextRange() {
        return new TextRange(start, end);
    }

    public ASTNode getTreeParent() {
        return parent;
    }

    public ASTNode getFirstChildNode() {
        return children.isEmpty() ? null : children.get(0);
    }

    public ASTNode getTreeNext() {
        if (parent == null) {
            return null;
        }
        int i = parent.children.indexOf(this) + 1;
        return i < parent.children.size() ? parent.children.get(i) : null;
    }

    public ASTNode[] getChildren(TokenSet filter) {
        List<ASTNode> result = new ArrayList<ASTNode>();
        for (ASTNode child : children) {
            if (filter == null || filter.contains(child.type)) {
                result.add(child);
            }
        }
        return result.toArray(new ASTNode[result.size()]);
    }

    /** the deepest leaf whose range holds the offset */
    public ASTNode findLeafElementAt(int offset) {
        for (ASTNode child : children) {
            if (child.start <= offset && offset < child.end) {
                return child.leaf ? child : child.findLeafElementAt(offset);
            }
        }
        return null;
    }

    public PsiElement getPsi() {
        return psi;
    }

    public void setPsi(PsiElement psi) {
        this.psi = psi;
    }

    @Override
    public String toString() {
        return type + getTextRange().toString();
    }
}
