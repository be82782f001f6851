// IDEA host stand-in: FileViewProvider, a virtual file and the text its PSI is built from.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public class FileViewProvider {
    private final PsiManager manager;
    private final VirtualFile virtualFile;
    private final CharSequence contents;

    public FileViewProvider(PsiManager manager, VirtualFile virtualFile, CharSequence contents) {
        this.manager = manager;
        this.virtualFile = virtualFile;
        this.contents = contents;
    }

    public PsiManager getManager() {
        return manager;
    }

    public VirtualFile getVirtualFile() {
        return virtualFile;
    }

    public CharSequence getContents() {
        return contents;
    }
}
