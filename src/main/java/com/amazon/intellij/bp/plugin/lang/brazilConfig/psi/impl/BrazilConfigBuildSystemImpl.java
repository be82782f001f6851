/*
 * PSI element for a build system declaration, wrapping its parse tree node. It expects one type
 * child and routes Config visitors to their build system method.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigBuildSystem;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigBuildSystemType;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigBuildSystemImpl extends ASTWrapperPsiElement implements BrazilConfigBuildSystem {

  public BrazilConfigBuildSystemImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigBuildSystemType getBuildSystemType() {
    // Looks only among direct children and fails rather than returning null if the type is
    // missing.
    return findNotNullChildByClass(BrazilConfigBuildSystemType.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitBuildSystem(this);
    else super.accept(visitor);
  }

}
