// IDEA host stand-in: FileTypeFactory, a plugin's file types and the file names they match.
package com.intellij.openapi.fileTypes;

public abstract class FileTypeFactory {
    public abstract void createFileTypes(FileTypeConsumer consumer);
}
