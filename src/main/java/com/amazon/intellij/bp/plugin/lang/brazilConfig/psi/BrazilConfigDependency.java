/*
 * PSI node for one dependency entry, whose package-name and version children are both nullable;
 * the version completion contributor reads the name child and stops when it is absent.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface BrazilConfigDependency extends PsiElement {

  @Nullable
  BrazilConfigDependencyPackageName getDependencyPackageName();

  @Nullable
  BrazilConfigDependencyVersion getDependencyVersion();

  /**
   * Unlike the child getters, these String accessors declare no nullability annotation.
   */
  String getPackageName();

  String getPackageVersion();

}
