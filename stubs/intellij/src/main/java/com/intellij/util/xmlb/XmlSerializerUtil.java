// IDEA host stand-in: copies a state bean's properties (getter/setter pairs) onto another bean.
package com.intellij.util.xmlb;

public class XmlSerializerUtil {
    private XmlSerializerUtil() {
    }

    public static <T> void copyBean(T from, T to) {
        for (Accessors accessors : Accessors.of(from.getClass())) {
            accessors.write(to, accessors.read(from));
        }
    }
}
