/*
 * PSI element implementing the package version type that the dependencies and interfaces entries
 * expose through getPackageVersion. It has no typed children, and accept sends language visitors
 * to visitPackageVersion, others to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageVersion;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigPackageVersionImpl extends ASTWrapperPsiElement implements BrazilConfigPackageVersion {

  public BrazilConfigPackageVersionImpl(ASTNode node) {
    super(node);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitPackageVersion(this);
    else super.accept(visitor);
  }

}
