// IDEA host stand-in: TextAttributesKey, a named kind of highlighting with a fallback key or default attributes.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

public class TextAttributesKey {
    private final String externalName;
    private final TextAttributes defaultAttributes;
    private final TextAttributesKey fallbackKey;

    private TextAttributesKey(String externalName, TextAttributes defaultAttributes, TextAttributesKey fallbackKey) {
        this.externalName = externalName;
        this.defaultAttributes = defaultAttributes;
        this.fallbackKey = fallbackKey;
    }

    public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallbackKey) {
        // Each call makes a new key, whereas the platform keeps one key per external name and
        // returns that same key again for the same name.
        return new TextAttributesKey(externalName, null, fallbackKey);
    }

    public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributes defaultAttributes) {
        return new TextAttributesKey(externalName, defaultAttributes, null);
    }

    public String getExternalName() {
        return externalName;
    }

    /** its own default attributes, else its fallback key's */
    public TextAttributes getDefaultAttributes() {
        return defaultAttributes != null || fallbackKey == null ? defaultAttributes : fallbackKey.getDefaultAttributes();
    }

    @Override
    public String toString() {
        return externalName;
    }
}
