// IDEA host stand-in: FileTypeConsumer, takes a file type with the matchers of its file names.
package com.intellij.openapi.fileTypes;

public interface FileTypeConsumer {
    void consume(FileType fileType, FileNameMatcher... matchers);
}
