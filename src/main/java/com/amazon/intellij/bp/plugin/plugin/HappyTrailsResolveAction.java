package com.amazon.intellij.bp.plugin.plugin;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HappyTrailsResolveAction extends AnAction
{
    private static final Log LOG = LogFactory.getLog(HappyTrailsResolveAction.class);
    /**
     * This class never sets or clears the flag. It reads it in update and passes it to
     * happyTrailsResolve.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * This method is called when the action is activated from the UI (or keyboard if found).
     *
     * @param actionEvent The action event object. This object can be used to retrieve information from the IDE like the
     *                    open project, if any.
     */
    public void actionPerformed(AnActionEvent actionEvent)
    {
        LOG.info("enter in actionPerformed with " + actionEvent);
        try {
            Project project = PlatformDataKeys.PROJECT.getData(actionEvent.getDataContext());
            LOG.info("project = " + project);
            if (project == null) {
                Messages.showMessageDialog("You should have a project opened to use this feature", "Error", Messages.getErrorIcon());
                // Returns before the component lookup. The finally block still logs the exit.
                return;
            }
            // Reentry is not checked here. Each invocation passes the same flag on to
            // happyTrailsResolve.
            HappyTrailsIdeaProjectComponent happyTrailsIdeaComponent = project.getComponent(HappyTrailsIdeaProjectComponent.class);
            happyTrailsIdeaComponent.happyTrailsResolve(isRunning);
        }
        finally {
            LOG.info("exiting from actionPerformed.");
        }
    }

    @Override
    public void update(final AnActionEvent event) {
        super.update(event);
        Project project = PlatformDataKeys.PROJECT.getData(event.getDataContext());
        // Disabled without a project or while the flag is set.
        event.getPresentation().setEnabled(project != null && !isRunning.get());
    }
}
