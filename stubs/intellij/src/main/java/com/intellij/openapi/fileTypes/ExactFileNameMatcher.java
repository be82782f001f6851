// IDEA host stand-in: ExactFileNameMatcher, matches files of one exact name.
package com.intellij.openapi.fileTypes;

public class ExactFileNameMatcher implements FileNameMatcher {
    private final String fileName;

    public ExactFileNameMatcher(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean accept(String fileName) {
        return this.fileName.equals(fileName);
    }
}
