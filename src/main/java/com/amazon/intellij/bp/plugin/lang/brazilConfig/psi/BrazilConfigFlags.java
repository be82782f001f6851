/*
 * PSI node for a flags section: a single required flags option enclosed by left and right
 * parenthesis tokens.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigFlags extends PsiElement {

  @NotNull
  BrazilConfigFlagsOption getFlagsOption();

  @NotNull
  BrazilConfigLeftParensToken getLeftParensToken();

  @NotNull
  BrazilConfigRightParensToken getRightParensToken();

}
