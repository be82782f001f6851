// IDEA host stand-in: a file copied; the stand-in never copies files, so never fires it.
package com.intellij.openapi.vfs;

public class VirtualFileCopyEvent extends VirtualFileEvent {
    private VirtualFileCopyEvent(Object requestor, VirtualFile file) {
        super(requestor, file);
    }
}
