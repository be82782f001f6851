package com.amazon.intellij.bp.plugin.plugin;

public enum IDEADependenciesSelection {
    /**
     * do noting if HT3 doesn't match IDEA modules and libraries
     */
    DO_NOTING("Do Nothing"),
    /**
     * print message if HT3 doesn't same with IDEA modules and libraries
     */
    REPORT_AND_ASK_IF_UPDATE("Ask Before Update IDEA Project"),
    /**
     * automaticly update IDEA modules and libraries
     */
    AUTOMATICALLY_UPDATE("Automatically Update IDEA Project");

    private final String name;

    private IDEADependenciesSelection(String name) {
        this.name = name;
    }

    /**
     * Returns the display label that the configuration combo box shows; name() still gives the
     * constant identifier.
     */
    public String toString() {
        return name;
    }
}
