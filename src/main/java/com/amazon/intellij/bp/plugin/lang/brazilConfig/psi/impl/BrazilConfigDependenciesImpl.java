/*
 * PSI element for a dependencies block. It wraps one AST node and exposes that node's dependency
 * type, package version, curly braces and nested dependency list through typed getters, and accept
 * routes visitors to the language's visitor method. Each getter looks only at the node's direct
 * children and returns the first child of the requested class. So the braces returned here belong
 * to this block, not to the nested dependency list, whose braces sit one level deeper.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencies;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyList;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyType;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageVersion;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigDependenciesImpl extends ASTWrapperPsiElement implements BrazilConfigDependencies {

  public BrazilConfigDependenciesImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigDependencyList getDependencyList() {
    // When the wrapped node has no direct child of this class, as in unfinished text, IntelliJ's
    // lookup helper reports an error instead of searching deeper in the tree.
    return findNotNullChildByClass(BrazilConfigDependencyList.class);
  }

  @Override
  @NotNull
  public BrazilConfigDependencyType getDependencyType() {
    return findNotNullChildByClass(BrazilConfigDependencyType.class);
  }

  @Override
  @NotNull
  public BrazilConfigLeftCurlyToken getLeftCurlyToken() {
    return findNotNullChildByClass(BrazilConfigLeftCurlyToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigPackageVersion getPackageVersion() {
    return findNotNullChildByClass(BrazilConfigPackageVersion.class);
  }

  @Override
  @NotNull
  public BrazilConfigRightCurlyToken getRightCurlyToken() {
    return findNotNullChildByClass(BrazilConfigRightCurlyToken.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    // A BrazilConfigVisitor gets the typed visitDependencies callback; any other PsiElementVisitor
    // falls back to the superclass, which treats this as a generic element.
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitDependencies(this);
    else super.accept(visitor);
  }

}
