// IDEA host stand-in: FileNameMatcher, a rule on file names.
package com.intellij.openapi.fileTypes;

public interface FileNameMatcher {
    boolean accept(String fileName);
}
