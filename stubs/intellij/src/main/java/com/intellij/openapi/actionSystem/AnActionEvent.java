// IDEA host stand-in: one invocation of an action: its data context and its presentation.
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
    private final DataContext dataContext;
    private final Presentation presentation;
    private final String place;

    public AnActionEvent(DataContext dataContext, Presentation presentation, String place) {
        this.dataContext = dataContext;
        this.presentation = presentation;
        this.place = place;
    }

    public DataContext getDataContext() {
        return dataContext;
    }

    public Presentation getPresentation() {
        return presentation;
    }

    @Override
    public String toString() {
        return "AnActionEvent{place=" + place + ", presentation=" + presentation.getText() + "}";
    }
}
