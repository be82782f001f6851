// IDEA host stand-in: ASTDelegatePsiElement, a PSI element whose tree, text and range are those of its ASTNode.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public abstract class ASTDelegatePsiElement implements PsiElement {
    private static PsiElement psi(ASTNode node) {
        return node == null ? null : node.getPsi();
    }

    @Override
    public Project getProject() {
        return getContainingFile().getProject();
    }

    @Override
    public Language getLanguage() {
        Language language = getNode().getElementType().getLanguage();
        return language != null || getParent() == null ? language : getParent().getLanguage();
    }

    @Override
    public PsiElement[] getChildren() {
        List<PsiElement> result = new ArrayList<PsiElement>();
        for (ASTNode child = getNode().getFirstChildNode(); child != null; child = child.getTreeNext()) {
            if (!child.isLeaf()) {
                result.add(child.getPsi());
            }
        }
        return result.toArray(new PsiElement[result.size()]);
    }

    @Override
    public PsiElement getParent() {
        return psi(getNode().getTreeParent());
    }

    @Override
    public PsiElement getFirstChild() {
        return psi(getNode().getFirstChildNode());
    }

    @Override
    public PsiElement getNextSibling() {
        return psi(getNode().getTreeNext());
    }

    @Override
    public PsiFile getContainingFile() {
        ASTNode node = getNode();
        while (node.getTreeParent() != null) {
            node = node.getTreeParent();
        }
        return (PsiFile) node.getPsi();
    }

    @Override
    public TextRange getTextRange() {
        return getNode().getTextRange();
    }

    @Override
    public PsiElement findElementAt(int offset) {
        return psi(getNode().findLeafElementAt(getNode().getStartOffset() + offset));
    }

    @Override
    public String getText() {
        return getNode().getText();
    }

    @Override
    public void accept(PsiElementVisitor visitor) {
        visitor.visitElement(this);
    }

    protected <T> T findChildByClass(Class<T> aClass) {
        for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (aClass.isInstance(child)) {
                return aClass.cast(child);
            }
        }
        return null;
    }

    protected <T> T findNotNullChildByClass(Class<T> aClass) {
        T child = findChildByClass(aClass);
        if (child == null) {
            throw new IllegalStateException("No " + aClass.getSimpleName() + " child in " + this + ": " + getText());
        }
        return child;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getNode().getElementType() + ")";
    }
}
