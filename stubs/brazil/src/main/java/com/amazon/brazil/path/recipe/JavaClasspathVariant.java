// Brazil libraries replacement: the classpath variant of Java library targets (type = javalibrary).
package com.amazon.brazil.path.recipe;

public class JavaClasspathVariant extends ClasspathVariant {

    public JavaClasspathVariant() {
        super("java", "javalibrary");
    }
}
