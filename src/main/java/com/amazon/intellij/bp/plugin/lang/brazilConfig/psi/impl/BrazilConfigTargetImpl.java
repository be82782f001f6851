/*
 * PSI element for a single target: a package name and version, a pair of curly braces and any
 * number of target attributes. The single-valued getters take the first direct child of their
 * class from the wrapped AST node, while getTargetAttributeList gathers all attribute children.
 * accept gives language visitors visitTarget and others the superclass handling.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageNameVersion;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTarget;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTargetAttribute;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigTargetImpl extends ASTWrapperPsiElement implements BrazilConfigTarget {

  public BrazilConfigTargetImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigLeftCurlyToken getLeftCurlyToken() {
    return findNotNullChildByClass(BrazilConfigLeftCurlyToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigPackageNameVersion getPackageNameVersion() {
    return findNotNullChildByClass(BrazilConfigPackageNameVersion.class);
  }

  @Override
  @NotNull
  public BrazilConfigRightCurlyToken getRightCurlyToken() {
    return findNotNullChildByClass(BrazilConfigRightCurlyToken.class);
  }

  @Override
  @NotNull
  public List<BrazilConfigTargetAttribute> getTargetAttributeList() {
    // Scans direct children only, in source order. A target with no attributes gives an empty
    // list, not null, and two attributes give two entries in the order written.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BrazilConfigTargetAttribute.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitTarget(this);
    else super.accept(visitor);
  }

}
