/*
 * PSI element for the name at the start of a package definition that has no typed children, so the
 * name is read from its text. accept directs language visitors to visitPackageStartName and other
 * visitors to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageStartName;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigPackageStartNameImpl extends ASTWrapperPsiElement implements BrazilConfigPackageStartName {

  public BrazilConfigPackageStartNameImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitPackageStartName(this);
    else super.accept(visitor);
  }

}
