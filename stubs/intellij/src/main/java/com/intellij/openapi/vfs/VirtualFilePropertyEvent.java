// IDEA host stand-in: a property (e.g. the name) of a file changed; the stand-in never renames, so never fires it.
package com.intellij.openapi.vfs;

public class VirtualFilePropertyEvent extends VirtualFileEvent {
    public VirtualFilePropertyEvent(Object requestor, VirtualFile file, String propertyName, Object oldValue, Object newValue) {
        super(requestor, file);
    }
}
