/*
 * Supplies the editor's syntax highlighter for Brazil Config files, giving the same highlighter
 * type whatever project or file is asked about.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrazilConfigSyntaxHighlighterFactory extends SyntaxHighlighterFactory {
    @NotNull
    @Override
    public SyntaxHighlighter getSyntaxHighlighter(@Nullable Project project, @Nullable VirtualFile virtualFile) {
        // Returns a fresh instance on each call; the project and file may be null and are not
        // read.
        return new BrazilConfigSyntaxHighlighter();
    }
}
