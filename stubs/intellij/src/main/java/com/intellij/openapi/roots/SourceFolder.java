// IDEA host stand-in: a source or test source folder of a content entry (by url; getFile() null while missing).
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;

public class SourceFolder {
    private final String url;
    private final boolean testSource;

    public SourceFolder(String url, boolean testSource) {
        this.url = url;
        this.testSource = testSource;
    }

    public String getUrl() {
        return url;
    }

    public VirtualFile getFile() {
        return VirtualFileManager.getInstance().findFileByUrl(url);
    }

    public boolean isTestSource() {
        return testSource;
    }
}
