// IDEA host stand-in: how an action looks in its menu (text, enabled); update() sets it.
package com.intellij.openapi.actionSystem;

public class Presentation {
    private final String text;
    private boolean enabled = true;

    public Presentation(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
