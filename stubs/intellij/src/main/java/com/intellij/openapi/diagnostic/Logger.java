// IDEA host stand-in: Logger, the platform's logger for a category.
package com.intellij.openapi.diagnostic;

public class Logger {
    private final String category;

    private Logger(String category) {
        this.category = category;
    }

    public static Logger getInstance(String category) {
        return new Logger(category);
    }

    public static Logger getInstance(Class<?> cl) {
        return getInstance("#" + cl.getName());
    }
}
