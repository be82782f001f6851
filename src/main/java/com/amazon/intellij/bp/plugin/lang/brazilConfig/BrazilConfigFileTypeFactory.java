/*
 * Registers the Config file type with the IDE for files whose whole name is exactly Config, so
 * matching ignores extensions and names such as Config.bak are not claimed.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.intellij.openapi.fileTypes.ExactFileNameMatcher;
import com.intellij.openapi.fileTypes.FileTypeConsumer;
import com.intellij.openapi.fileTypes.FileTypeFactory;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigFileTypeFactory extends FileTypeFactory {
    @Override
    public void createFileTypes(@NotNull FileTypeConsumer fileTypeConsumer) {
        fileTypeConsumer.consume(BrazilConfigFileType.INSTANCE, new ExactFileNameMatcher("Config"));
    }
}
