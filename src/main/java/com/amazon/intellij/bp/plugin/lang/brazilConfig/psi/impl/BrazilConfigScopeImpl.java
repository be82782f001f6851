/*
 * PSI element for a scope entry whose one typed child is the key returned by getSkopeKey, found as
 * the first direct child of that class in the wrapped AST node. accept gives language visitors
 * visitScope and others the superclass handling.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigScope;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigSkopeKey;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigScopeImpl extends ASTWrapperPsiElement implements BrazilConfigScope {

  public BrazilConfigScopeImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigSkopeKey getSkopeKey() {
    return findNotNullChildByClass(BrazilConfigSkopeKey.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitScope(this);
    else super.accept(visitor);
  }

}
