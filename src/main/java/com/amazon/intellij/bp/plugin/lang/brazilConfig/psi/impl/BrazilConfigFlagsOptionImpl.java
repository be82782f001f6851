/*
 * PSI element for the option inside a flags clause that declares no child getters, so its value is
 * read from its text. accept routes language visitors to visitFlagsOption and other visitors to
 * the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFlagsOption;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigFlagsOptionImpl extends ASTWrapperPsiElement implements BrazilConfigFlagsOption {

  public BrazilConfigFlagsOptionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitFlagsOption(this);
    else super.accept(visitor);
  }

}
