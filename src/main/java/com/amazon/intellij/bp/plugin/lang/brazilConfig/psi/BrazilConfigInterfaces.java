/*
 * PSI node for the interfaces section, exposing a single required package version child.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigInterfaces extends PsiElement {

  @NotNull
  BrazilConfigPackageVersion getPackageVersion();

}
