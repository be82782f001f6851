/*
 * Declares the language registered under the ID "BrazilConfig", with one shared instance held in
 * INSTANCE.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.intellij.lang.Language;

public class BrazilConfigLanguage extends Language {
    public static final BrazilConfigLanguage INSTANCE = new BrazilConfigLanguage();

    public BrazilConfigLanguage() {
        super("BrazilConfig");
    }
}
