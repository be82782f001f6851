// IDEA host stand-in: thrown by Configurable.apply() when the entered settings are wrong.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
