/*
 * Defines the one file type the IDE uses for Config files. It is tied to the Config language
 * singleton and supplies the name, description and icon shown for such files, while the factory in
 * the next file links it to file names.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrazilConfigFileType extends LanguageFileType {
    public static final BrazilConfigFileType INSTANCE = new BrazilConfigFileType();

    /**
     * Private so that INSTANCE is the only object; the factory and the PSI file both hand out this
     * same one.
     */
    private BrazilConfigFileType() {
        super(BrazilConfigLanguage.INSTANCE);
    }

    @NotNull
    @Override
    public String getName() {
        return "Brazil Config";
    }

    @NotNull
    @Override
    public String getDescription() {
        return "Brazil package Config file";
    }

    @NotNull
    @Override
    public String getDefaultExtension() {
        return "";
    }

    @Nullable
    @Override
    public Icon getIcon() {
        return BrazilIcon.FILE;
    }
}
