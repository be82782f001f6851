// IDEA host stand-in: PsiFile, the PSI of a whole file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiElement {
    VirtualFile getVirtualFile();

    FileType getFileType();

    String getName();
}
