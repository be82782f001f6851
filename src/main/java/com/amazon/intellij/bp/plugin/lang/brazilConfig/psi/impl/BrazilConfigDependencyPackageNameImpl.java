/*
 * Leaf-level PSI element for a dependency's package name that adds no getters of its own, so
 * callers read the name from its text or AST node. accept dispatches language visitors to
 * visitDependencyPackageName, while other visitors get the superclass handling.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyPackageName;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigDependencyPackageNameImpl extends ASTWrapperPsiElement implements BrazilConfigDependencyPackageName {

  public BrazilConfigDependencyPackageNameImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitDependencyPackageName(this);
    else super.accept(visitor);
  }

}
