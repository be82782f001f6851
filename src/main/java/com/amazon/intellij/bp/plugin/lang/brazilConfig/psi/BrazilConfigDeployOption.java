/*
 * PSI node for one deploy option, pairing a required key node with a required value node.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigDeployOption extends PsiElement {

  @NotNull
  BrazilConfigDeployKey getDeployKey();

  @NotNull
  BrazilConfigDeployValue getDeployValue();

}
