// Brazil libraries replacement: one entry of a Config's "targets" map: its name and attributes (type = javalibrary; ...).
package com.amazon.brazil.common;

import java.util.Map;

public class PackageTarget {
    private final String name;
    private final Map<String, Object> attributes;

    public PackageTarget(String name, Map<String, Object> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    /** The attribute's text, null when missing or not a single word. */
    public String getAttribute(String key) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : null;
    }
}
