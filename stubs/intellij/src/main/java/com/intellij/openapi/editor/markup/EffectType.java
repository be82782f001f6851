// IDEA host stand-in: EffectType, the decoration drawn under or around highlighted text.
package com.intellij.openapi.editor.markup;

public enum EffectType {
    LINE_UNDERSCORE, WAVE_UNDERSCORE, BOXED, STRIKEOUT
}
