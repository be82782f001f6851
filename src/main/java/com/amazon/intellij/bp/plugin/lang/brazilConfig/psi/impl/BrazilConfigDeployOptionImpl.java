/*
 * PSI element for one deploy option, a key paired with a value, each fetched as the first direct
 * child of its class from the wrapped AST node. accept dispatches language visitors to
 * visitDeployOption and passes other visitors to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDeployKey;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDeployOption;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDeployValue;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigDeployOptionImpl extends ASTWrapperPsiElement implements BrazilConfigDeployOption {

  public BrazilConfigDeployOptionImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigDeployKey getDeployKey() {
    return findNotNullChildByClass(BrazilConfigDeployKey.class);
  }

  @Override
  @NotNull
  public BrazilConfigDeployValue getDeployValue() {
    // Key and value are looked up by separate classes, so the order they appear in does not matter
    // to either getter.
    return findNotNullChildByClass(BrazilConfigDeployValue.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitDeployOption(this);
    else super.accept(visitor);
  }

}
