package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action that hands off to HappyTrailsIdeaProjectComponent.showModules() for the current project.
 */
public class ShowModulesAction extends AnAction
{
    private static final Log LOG = LogFactory.getLog(ShowModulesAction.class);

    public ShowModulesAction() {}

    @Override
    public void actionPerformed(AnActionEvent e) {
        LOG.info("enter in actionPerformed with " + e);
        try {
            //to show the modules, all we have to do is get access to the HappyTrailsIdeaProjectComponent
            //and call the method showModules()

            //get the project
            Project project = PlatformDataKeys.PROJECT.getData(e.getDataContext());
            LOG.info("project = " + project);

            // update() already disables the action when there is no project, but this path still
            // checks and shows an error dialog instead of going on with null.
            if (project == null) {
                Messages.showMessageDialog(
                        "You should have a project opened to use this feature",
                        "Error",
                        Messages.getErrorIcon());

                return;
            }

            //get the ProjectComponent
            HappyTrailsIdeaProjectComponent happyTrailsIdeaComponent = project.getComponent(HappyTrailsIdeaProjectComponent.class);
            happyTrailsIdeaComponent.showModules();
        } finally {
            // Runs on every exit, including the early return and any exception.
            LOG.info("exiting from actionPerformed.");
        }
    }

    @Override
    public void update(AnActionEvent e) {
        super.update(e);

        //for the moment we enable the button only if we have a project
        Project project = PlatformDataKeys.PROJECT.getData(e.getDataContext());
        e.getPresentation().setEnabled(project != null);
    }
}
