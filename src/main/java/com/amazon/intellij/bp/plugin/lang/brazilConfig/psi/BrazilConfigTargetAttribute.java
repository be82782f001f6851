/*
 * PSI view of a target attribute node, giving its name child and value child, both declared
 * non-null.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigTargetAttribute extends PsiElement {

  @NotNull
  BrazilConfigTargetAttributeName getTargetAttributeName();

  @NotNull
  BrazilConfigTargetAttributeValue getTargetAttributeValue();

}
