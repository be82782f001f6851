/*
 * PSI element for a scope node whose skope key child getter is declared non-null.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigScope extends PsiElement {

  @NotNull
  BrazilConfigSkopeKey getSkopeKey();

}
