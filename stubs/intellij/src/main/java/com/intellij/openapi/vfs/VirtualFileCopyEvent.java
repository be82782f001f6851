// IDEA host stand-in: a file copied; the stand-in never copies files, so never fires it.
package com.intellij.openapi.vfs;

public class VirtualFileCopyEvent extends VirtualFileEvent {
    public VirtualFileCopyEvent(Object requestor, VirtualFile original, VirtualFile created) {
        super(requestor, created);
    }
}
