// IDEA host stand-in: a module's content root with its source folders.
package com.intellij.openapi.roots;

public class ContentEntry {
    private final String url;
    private final SourceFolder[] sourceFolders;

    public ContentEntry(String url, SourceFolder... sourceFolders) {
        this.url = url;
        this.sourceFolders = sourceFolders;
    }

    public String getUrl() {
        return url;
    }

    public SourceFolder[] getSourceFolders() {
        return sourceFolders.clone();
    }
}
