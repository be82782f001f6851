// Brazil libraries replacement: one conflict the ClassConflictDetector found.
package com.amazon.brazil.classconflictdetector;

public class Conflict {
    private final String errorMessage;

    Conflict(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
