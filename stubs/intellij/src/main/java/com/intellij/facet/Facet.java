// IDEA host stand-in: a facet of a module, as named in its .iml (<facet type="scala" name="Scala"/>).
package com.intellij.facet;

public class Facet {
    private final String name;

    public Facet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
