// IDEA host stand-in: a file moved to another folder; the stand-in never moves files, so never fires it.
package com.intellij.openapi.vfs;

public class VirtualFileMoveEvent extends VirtualFileEvent {
    private VirtualFileMoveEvent(Object requestor, VirtualFile file) {
        super(requestor, file);
    }
}
