// Brazil libraries replacement: the classpath variant of third party jar targets (type = thirdparty).
package com.amazon.brazil.path.recipe;

public class ThirdPartyClasspathVariant extends ClasspathVariant {

    public ThirdPartyClasspathVariant() {
        super("thirdparty", "thirdparty");
    }
}
