/*
 * PSI node for a dependency block, made up of a dependency type, a package version and a braced
 * dependency list; all of these children are required by @NotNull getters.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigDependencies extends PsiElement {

  @NotNull
  BrazilConfigDependencyList getDependencyList();

  @NotNull
  BrazilConfigDependencyType getDependencyType();

  @NotNull
  BrazilConfigLeftCurlyToken getLeftCurlyToken();

  @NotNull
  BrazilConfigPackageVersion getPackageVersion();

  @NotNull
  BrazilConfigRightCurlyToken getRightCurlyToken();

}
