// Brazil libraries replacement: the classpath variant of interface jar targets (type = zinterface).
package com.amazon.brazil.path.recipe;

public class ZInterfaceClasspathVariant extends ClasspathVariant {

    public ZInterfaceClasspathVariant() {
        super("zinterface", "zinterface");
    }
}
