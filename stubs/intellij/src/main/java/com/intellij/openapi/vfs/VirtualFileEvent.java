// IDEA host stand-in: a change of one file in the VFS, passed to VirtualFileListener.
package com.intellij.openapi.vfs;

import java.util.EventObject;

public class VirtualFileEvent extends EventObject {
    private final VirtualFile file;

    public VirtualFileEvent(Object requestor, VirtualFile file) {
        super(requestor);
        this.file = file;
    }

    public VirtualFile getFile() {
        return file;
    }
}
