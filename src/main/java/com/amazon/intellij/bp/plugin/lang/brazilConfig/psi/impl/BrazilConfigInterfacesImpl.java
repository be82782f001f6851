/*
 * PSI element for an interfaces entry that exposes the package version it names, found as the
 * first direct child of that class in the wrapped AST node. accept routes language visitors to
 * visitInterfaces and other visitors to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigInterfaces;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageVersion;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigInterfacesImpl extends ASTWrapperPsiElement implements BrazilConfigInterfaces {

  public BrazilConfigInterfacesImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigPackageVersion getPackageVersion() {
    return findNotNullChildByClass(BrazilConfigPackageVersion.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitInterfaces(this);
    else super.accept(visitor);
  }

}
