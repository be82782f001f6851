/*
 * PSI element for a has-configuration entry whose only typed child is its key, found as the first
 * direct child of that class in the wrapped AST node. accept sends language visitors to
 * visitHasConfiguration and others to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigHasConfiguration;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigHasConfigurationKey;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigHasConfigurationImpl extends ASTWrapperPsiElement implements BrazilConfigHasConfiguration {

  public BrazilConfigHasConfigurationImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigHasConfigurationKey getHasConfigurationKey() {
    // When malformed text leaves the key out, IntelliJ's lookup helper reports an error rather
    // than supplying a substitute.
    return findNotNullChildByClass(BrazilConfigHasConfigurationKey.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitHasConfiguration(this);
    else super.accept(visitor);
  }

}
