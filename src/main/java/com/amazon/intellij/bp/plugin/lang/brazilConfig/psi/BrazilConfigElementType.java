/*
 * Node type for elements of the Config language, tied to the language singleton. Its debug name is
 * what toString returns, and that is the text GeneratedParserUtilBase records as expected when
 * such a type is passed to it.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.BrazilConfigLanguage;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class BrazilConfigElementType extends IElementType {
    public BrazilConfigElementType(@NotNull @NonNls String debugName) {
        super(debugName, BrazilConfigLanguage.INSTANCE);
    }
}
