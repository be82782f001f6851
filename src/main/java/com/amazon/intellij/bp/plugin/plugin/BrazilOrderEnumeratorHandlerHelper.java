/*
 * Decides whether the plugin should act on a project or a module, and logs each answer at debug
 * level. A project qualifies only if it has the HappyTrailsIdeaProjectComponent and that
 * component's workspace root names an existing directory. A module qualifies only if its project's
 * component state maps the module's name to a package.
 */
package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.io.File;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;

public class BrazilOrderEnumeratorHandlerHelper
{

    private static final Log LOG = LogFactory.getLog(BrazilOrderEnumeratorHandlerHelper.class);

    /**
     *
     * @param project this parameter is annotated @NotNull to warn us in case project is null.
     */
    public static boolean isApplicable(@NotNull Project project)
    {
        //workspace root not set or doesn't exist.
        HappyTrailsIdeaProjectComponent happyTrailsIdeaComponent = project.getComponent(HappyTrailsIdeaProjectComponent.class);
        // Starts as true, and each failed check sets it to false, so reaching the final branch
        // means the component and its path both exist.
        boolean ret = true;
        if (happyTrailsIdeaComponent == null) {
            ret = false;
        }
        else {
            String workspaceRootPath = happyTrailsIdeaComponent.getWorkspaceRoot();
            if (workspaceRootPath == null) {
                ret = false;
            }
            else {
                File wkRootFile = new File(workspaceRootPath);
                // A path that exists but names a file gives false, as does a path that is missing.
                ret = wkRootFile.exists() && wkRootFile.isDirectory();
            }
        }

        LOG.debug(String.format("isApplicable(project: %s) = %s", project.getName(), ret));

        return ret;
    }

    /**
     *
     * @param module this parameter is annotated @NotNull to warn us in case module is null.
     */
    public static boolean isApplicable(@NotNull Module module)
    {
        Project project = module.getProject();

        HappyTrailsIdeaProjectComponent happyTrailsIdeaComponent = project.getComponent(HappyTrailsIdeaProjectComponent.class);
        // Starts as false, so a missing component or a missing map both give a result of false.
        boolean ret = false;
        if (happyTrailsIdeaComponent != null) {
            PluginConfiguration pluginConfig = happyTrailsIdeaComponent.getState();
            Map<String, String> moduleNameToPackageName = pluginConfig.getModuleNameToPackageName();
            if (moduleNameToPackageName != null) {
                // Only the presence of the key is checked; the mapped package name is not used.
                // For example, a module named "core" qualifies when the map holds "core" under any
                // value.
                ret = moduleNameToPackageName.containsKey(module.getName());
            }
        }

        LOG.debug(String.format("isApplicable(module: %s) = %s", module.getName(), ret));

        return ret;
    }

}
