// IDEA host stand-in: a property (e.g. the name) of a file changed; the stand-in never renames, so never fires it.
package com.intellij.openapi.vfs;

public class VirtualFilePropertyEvent extends VirtualFileEvent {
    private VirtualFilePropertyEvent(Object requestor, VirtualFile file) {
        super(requestor, file);
    }
}
