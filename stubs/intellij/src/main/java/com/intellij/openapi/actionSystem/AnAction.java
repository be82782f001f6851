// IDEA host stand-in: a menu action registered in plugin.xml; the host calls update(), then actionPerformed() if enabled.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
    public void update(AnActionEvent e) {
    }

    public abstract void actionPerformed(AnActionEvent e);
}
