/*
 * PSI element for a flags clause, a flags option enclosed in parentheses. Each getter returns the
 * first direct child of its class from the wrapped AST node. accept gives language visitors
 * visitFlags, while other visitors fall back to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFlags;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFlagsOption;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftParensToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightParensToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigFlagsImpl extends ASTWrapperPsiElement implements BrazilConfigFlags {

  public BrazilConfigFlagsImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigFlagsOption getFlagsOption() {
    // The option is found by class, not by position, so whitespace leaves between the parenthesis
    // and the option do not change the result.
    return findNotNullChildByClass(BrazilConfigFlagsOption.class);
  }

  @Override
  @NotNull
  public BrazilConfigLeftParensToken getLeftParensToken() {
    return findNotNullChildByClass(BrazilConfigLeftParensToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigRightParensToken getRightParensToken() {
    return findNotNullChildByClass(BrazilConfigRightParensToken.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitFlags(this);
    else super.accept(visitor);
  }

}
