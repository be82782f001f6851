/*
 * PSI element for one dependency entry. It exposes its optional package-name and version children,
 * and getPackageName and getPackageVersion turn those children into plain text through
 * BrazilConfigPsiImplUtil. accept sends a BrazilConfigVisitor to visitDependency.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependency;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyPackageName;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyVersion;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrazilConfigDependencyImpl extends ASTWrapperPsiElement implements BrazilConfigDependency {

  public BrazilConfigDependencyImpl(ASTNode node) {
    super(node);
  }

  @Override
  @Nullable
  public BrazilConfigDependencyPackageName getDependencyPackageName() {
    return findChildByClass(BrazilConfigDependencyPackageName.class);
  }

  @Override
  @Nullable
  public BrazilConfigDependencyVersion getDependencyVersion() {
    return findChildByClass(BrazilConfigDependencyVersion.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitDependency(this);
    else super.accept(visitor);
  }

  /**
   * Returns the package-name child's text, or null when that child is absent, so callers must
   * handle null.
   */
  public String getPackageName()
  {   return BrazilConfigPsiImplUtil.getPackageName(this); }

  /**
   * Same as getPackageName, but for the version child; null when no version is written.
   */
  public String getPackageVersion()
  {   return BrazilConfigPsiImplUtil.getPackageVersion(this); }

}
