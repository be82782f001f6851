/*
 * PSI element for the braced list of dependencies inside a dependencies block, wrapping one AST
 * node. getDependencyList collects every direct child that is a dependency element, and the brace
 * getters return this list's own opening and closing braces; accept sends language visitors to
 * visitDependencyList.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependency;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyList;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigDependencyListImpl extends ASTWrapperPsiElement implements BrazilConfigDependencyList {

  public BrazilConfigDependencyListImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public List<BrazilConfigDependency> getDependencyList() {
    // Scans direct children only and keeps source order: with three dependency children it yields
    // those three as written, and with none it gives an empty list rather than null.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BrazilConfigDependency.class);
  }

  @Override
  @NotNull
  public BrazilConfigLeftCurlyToken getLeftCurlyToken() {
    return findNotNullChildByClass(BrazilConfigLeftCurlyToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigRightCurlyToken getRightCurlyToken() {
    return findNotNullChildByClass(BrazilConfigRightCurlyToken.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitDependencyList(this);
    else super.accept(visitor);
  }

}
