// IDEA host stand-in: the module a file belongs to: the one whose content root holds it (innermost root wins).
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleUtil {
    private ModuleUtil() {
    }

    public static Module findModuleForFile(VirtualFile file, Project project) {
        String url = file.getUrl().replaceFirst("^jar://", "file://");
        Module best = null;
        int bestLength = -1;
        for (Module module : ModuleManager.getInstance(project).getModules()) {
            for (ContentEntry entry : ModuleRootManager.getInstance(module).getContentEntries()) {
                String root = entry.getUrl();
                boolean inside = url.equals(root) || url.startsWith(root.endsWith("/") ? root : root + "/");
                if (inside && root.length() > bestLength) {
                    best = module;
                    bestLength = root.length();
                }
            }
        }
        return best;
    }
}
