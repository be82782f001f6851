/*
 * PSI node that holds the config file sections of a package definition and returns them as a
 * non-null list of section nodes.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigConfigFileSections extends PsiElement {

  @NotNull
  List<BrazilConfigConfigFileSection> getConfigFileSectionList();

}
