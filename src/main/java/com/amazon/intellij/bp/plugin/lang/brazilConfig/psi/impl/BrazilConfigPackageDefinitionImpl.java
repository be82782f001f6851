/*
 * PSI element for a whole package definition, combining a start name, a pair of curly braces and
 * the configuration sections. Every getter takes the first direct child of its class from the
 * wrapped AST node. The braces returned are therefore this definition's own pair, not braces of
 * blocks inside the sections, which are nested deeper. accept gives language visitors
 * visitPackageDefinition and others the superclass handling.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigConfigFileSections;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageDefinition;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageStartName;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigPackageDefinitionImpl extends ASTWrapperPsiElement implements BrazilConfigPackageDefinition {

  public BrazilConfigPackageDefinitionImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigConfigFileSections getConfigFileSections() {
    return findNotNullChildByClass(BrazilConfigConfigFileSections.class);
  }

  @Override
  @NotNull
  public BrazilConfigLeftCurlyToken getLeftCurlyToken() {
    return findNotNullChildByClass(BrazilConfigLeftCurlyToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigPackageStartName getPackageStartName() {
    return findNotNullChildByClass(BrazilConfigPackageStartName.class);
  }

  @Override
  @NotNull
  public BrazilConfigRightCurlyToken getRightCurlyToken() {
    return findNotNullChildByClass(BrazilConfigRightCurlyToken.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitPackageDefinition(this);
    else super.accept(visitor);
  }

}
