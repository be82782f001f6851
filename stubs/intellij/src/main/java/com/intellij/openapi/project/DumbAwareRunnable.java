// IDEA host stand-in: a runnable that may run while indexes are being built.
package com.intellij.openapi.project;

public interface DumbAwareRunnable extends Runnable {
}
