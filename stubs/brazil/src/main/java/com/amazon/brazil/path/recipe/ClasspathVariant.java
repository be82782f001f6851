// Brazil libraries replacement: a kind of jar-building Config target, known by the target's "type" attribute;
// a target builds the jar named by its "jar" attribute, or else by the target's name (<component>/<jar>.jar).
package com.amazon.brazil.path.recipe;

import com.amazon.brazil.common.PackageTarget;

import java.util.Collections;
import java.util.List;

public abstract class ClasspathVariant {
    private final String name;
    private final String targetType;

    protected ClasspathVariant(String name, String targetType) {
        this.name = name;
        this.targetType = targetType;
    }

    public String getName() {
        return name;
    }

    public boolean isJarProducing(PackageTarget target) {
        return targetType.equals(target.getAttribute("type"));
    }

    public List<String> getJarNames(PackageTarget target) {
        String jar = target.getAttribute("jar");
        return Collections.singletonList(jar != null ? jar : target.getName());
    }
}
