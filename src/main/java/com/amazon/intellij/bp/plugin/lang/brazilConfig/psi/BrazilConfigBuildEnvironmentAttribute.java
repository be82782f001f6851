/*
 * PSI node for a single build environment entry. It pairs a key node with a value node, and both
 * are required by their @NotNull getters.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigBuildEnvironmentAttribute extends PsiElement {

  @NotNull
  BrazilConfigBuildEnvironmentAttributeKey getBuildEnvironmentAttributeKey();

  @NotNull
  BrazilConfigBuildEnvironmentAttributeValue getBuildEnvironmentAttributeValue();

}
