// IDEA host stand-in: a storage file of a @State; $WORKSPACE_FILE$ is <project>/.idea/workspace.xml,
// $PROJECT_FILE$ is <project>/.idea/misc.xml, any other name a file below <project>/.idea/.
package com.intellij.openapi.components;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Storage {
    String id() default "default";

    String file();
}
