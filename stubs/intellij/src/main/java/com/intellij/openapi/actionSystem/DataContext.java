// IDEA host stand-in: what the IDE knows at the place an action is invoked (keys of DataKey/PlatformDataKeys).
package com.intellij.openapi.actionSystem;

public interface DataContext {
    Object getData(String dataId);
}
