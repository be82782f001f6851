// IDEA host stand-in: PsiFileBase, a file's PSI, parsed on first use with its language's ParserDefinition; the
// definition's createElement makes the PSI of composite nodes, leaves and error elements get the host's own.
package com.intellij.extapi.psi;

import com.intellij.idea.LanguageHost;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.impl.source.tree.PsiErrorElementImpl;

public abstract class PsiFileBase extends ASTDelegatePsiElement implements PsiFile {
    private final FileViewProvider viewProvider;
    private final Language language;
    private ASTNode node;

    protected PsiFileBase(FileViewProvider viewProvider, Language language) {
        this.viewProvider = viewProvider;
        this.language = language;
    }

    @Override
    public synchronized ASTNode getNode() {
        // The file is parsed once and cached for the object's life, so later content changes are
        // not reparsed, unlike IntelliJ, which rebuilds the tree when the document changes.
        if (node == null) {
            ParserDefinition definition = LanguageHost.getParserDefinition(language);
            Project project = getProject();
            PsiBuilderImpl builder = new PsiBuilderImpl(definition, definition.createLexer(project), viewProvider.getContents());
            ASTNode root = definition.createParser(project).parse(definition.getFileNodeType(), builder);
            root.setPsi(this);
            bindPsi(root, definition);
            node = root;
        }
        return node;
    }

    private static void bindPsi(ASTNode parent, ParserDefinition definition) {
        for (ASTNode child = parent.getFirstChildNode(); child != null; child = child.getTreeNext()) {
            if (child.isLeaf()) {
                child.setPsi(new LeafPsiElement(child));
            } else {
                child.setPsi(child.getElementType() == TokenType.ERROR_ELEMENT
                        ? new PsiErrorElementImpl(child) : definition.createElement(child));
                bindPsi(child, definition);
            }
        }
    }

    @Override
    public VirtualFile getVirtualFile() {
        return viewProvider.getVirtualFile();
    }

    @Override
    public String getName() {
        return getVirtualFile().getName();
    }

    @Override
    public Project getProject() {
        return viewProvider.getManager().getProject();
    }

    @Override
    public Language getLanguage() {
        return language;
    }

    @Override
    public PsiFile getContainingFile() {
        return this;
    }

    @Override
    public PsiElement getParent() {
        // Always null in this stub; IntelliJ returns the directory containing the file.
        return null;
    }

    @Override
    public PsiElement[] getChildren() {
        ASTNode[] children = getNode().getChildren(null);
        PsiElement[] result = new PsiElement[children.length];
        for (int i = 0; i < children.length; i++) {
            result[i] = children[i].getPsi();
        }
        return result;
    }

    @Override
    public void accept(PsiElementVisitor visitor) {
        visitor.visitFile(this);
    }

    @Override
    public String toString() {
        return "PsiFile:" + getName();
    }
}
