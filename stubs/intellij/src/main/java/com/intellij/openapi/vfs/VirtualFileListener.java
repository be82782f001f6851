// IDEA host stand-in: listens to VFS changes (VirtualFileManager.addVirtualFileListener). A refresh fires
// beforeContentsChange/contentsChanged for files changed on disk and beforeFileDeletion/fileDeleted for vanished ones.
package com.intellij.openapi.vfs;

import java.util.EventListener;

public interface VirtualFileListener extends EventListener {
    void propertyChanged(VirtualFilePropertyEvent event);

    void contentsChanged(VirtualFileEvent event);

    void fileCreated(VirtualFileEvent event);

    void fileDeleted(VirtualFileEvent event);

    void fileMoved(VirtualFileMoveEvent event);

    void fileCopied(VirtualFileCopyEvent event);

    void beforePropertyChange(VirtualFilePropertyEvent event);

    void beforeContentsChange(VirtualFileEvent event);

    void beforeFileDeletion(VirtualFileEvent event);

    void beforeFileMovement(VirtualFileMoveEvent event);
}
