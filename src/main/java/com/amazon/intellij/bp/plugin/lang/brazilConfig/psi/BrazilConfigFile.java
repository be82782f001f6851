/*
 * Root PSI element of a parsed Config file, created by the parser definition's createFile. It
 * reports the single Config file type and collects the target elements found anywhere in its tree.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.BrazilConfigFileType;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.BrazilConfigLanguage;
import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigFile extends PsiFileBase {
    public BrazilConfigFile(@NotNull FileViewProvider viewProvider) {
        super(viewProvider, BrazilConfigLanguage.INSTANCE);
    }

    @NotNull
    @Override
    public FileType getFileType() {
        return BrazilConfigFileType.INSTANCE;
    }

    @Override
    public String toString() {
        return "Brazil Config File";
    }

    /**
     * All the targets declared in this file.
     */
    @NotNull
    public List<BrazilConfigTarget> getTargets() {
        // findChildrenOfType searches descendants at any depth, not only direct children, and the
        // result is copied into a new list that the caller may change; it is empty when the file
        // declares no targets.
        return new ArrayList<BrazilConfigTarget>(PsiTreeUtil.findChildrenOfType(this, BrazilConfigTarget.class));
    }
}
