/*
 * PSI node for one flavor option, pairing a required key node with a required value node.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigFlavorOption extends PsiElement {

  @NotNull
  BrazilConfigFlavorKey getFlavorKey();

  @NotNull
  BrazilConfigFlavorValue getFlavorValue();

}
