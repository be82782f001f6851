// IDEA host stand-in: PsiManager, a project's access to the PSI of its files (parsed afresh from the file's contents,
// with the parser definition of the language of the file's type).
package com.intellij.psi;

import com.intellij.idea.LanguageHost;
import com.intellij.lang.ParserDefinition;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

public class PsiManager {
    private static final Map<Project, PsiManager> INSTANCES = new WeakHashMap<Project, PsiManager>();

    private final Project project;

    private PsiManager(Project project) {
        this.project = project;
    }

    public static synchronized PsiManager getInstance(Project project) {
        PsiManager manager = INSTANCES.get(project);
        if (manager == null) {
            manager = new PsiManager(project);
            INSTANCES.put(project, manager);
        }
        return manager;
    }

    public Project getProject() {
        return project;
    }

    public PsiFile findFile(VirtualFile file) {
        if (file == null || file.isDirectory() || !file.exists()) {
            return null;
        }
        try {
            return createFile(file, new String(file.contentsToByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    /** the PSI of the file's text as given (the host parses completion copies with it); null for a file of no language */
    public PsiFile createFile(VirtualFile file, CharSequence text) {
        FileType type = LanguageHost.getFileType(file.getName());
        if (!(type instanceof LanguageFileType)) {
            return null;
        }
        ParserDefinition definition = LanguageHost.getParserDefinition(((LanguageFileType) type).getLanguage());
        return definition == null ? null : definition.createFile(new FileViewProvider(this, file, text));
    }
}
