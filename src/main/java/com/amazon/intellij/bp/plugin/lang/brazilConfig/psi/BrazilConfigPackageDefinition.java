/*
 * PSI node for a package definition: a start name followed by brace tokens that enclose the config
 * file sections, with all four children required by @NotNull getters.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigPackageDefinition extends PsiElement {

  @NotNull
  BrazilConfigConfigFileSections getConfigFileSections();

  @NotNull
  BrazilConfigLeftCurlyToken getLeftCurlyToken();

  @NotNull
  BrazilConfigPackageStartName getPackageStartName();

  @NotNull
  BrazilConfigRightCurlyToken getRightCurlyToken();

}
