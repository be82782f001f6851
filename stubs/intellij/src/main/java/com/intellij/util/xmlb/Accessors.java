// IDEA host stand-in: the properties of a state bean: its public getter/setter pairs.
package com.intellij.util.xmlb;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a bean's public non-static getter/setter pairs by reflection (isX only for primitive
 * boolean) for copyBean; IDEA's accessor collection also takes public fields, which this skips.
 */
final class Accessors {
    final String name;
    final Class<?> type;
    private final Method getter;
    private final Method setter;

    private Accessors(String name, Class<?> type, Method getter, Method setter) {
        this.name = name;
        this.type = type;
        this.getter = getter;
        this.setter = setter;
    }

    static List<Accessors> of(Class<?> beanClass) {
        List<Accessors> result = new ArrayList<Accessors>();
        for (Method getter : beanClass.getMethods()) {
            String name = getter.getName();
            boolean is = name.startsWith("is") && (getter.getReturnType() == boolean.class);
            if (getter.getParameterTypes().length != 0 || Modifier.isStatic(getter.getModifiers())
                    || !(is || name.startsWith("get")) || name.equals("getClass")) {
                continue;
            }
            String property = name.substring(is ? 2 : 3);
            if (property.isEmpty()) {
                continue;
            }
            try {
                Method setter = beanClass.getMethod("set" + property, getter.getReturnType());
                String propertyName = Character.toLowerCase(property.charAt(0)) + property.substring(1);
                result.add(new Accessors(propertyName, getter.getReturnType(), getter, setter));
            } catch (NoSuchMethodException e) {
                // read-only: not part of the state
            }
        }
        return result;
    }

    Object read(Object bean) {
        try {
            return getter.invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot read " + name, e);
        }
    }

    void write(Object bean, Object value) {
        try {
            setter.invoke(bean, value);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot write " + name, e);
        }
    }
}
