/*
 * PSI element for one build environment attribute, wrapping its parse tree node. It expects a key
 * child and a value child, which its getters look up among its direct children, and it routes
 * Config visitors to their attribute method.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigBuildEnvironmentAttribute;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigBuildEnvironmentAttributeKey;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigBuildEnvironmentAttributeValue;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigBuildEnvironmentAttributeImpl extends ASTWrapperPsiElement implements BrazilConfigBuildEnvironmentAttribute {

  public BrazilConfigBuildEnvironmentAttributeImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigBuildEnvironmentAttributeKey getBuildEnvironmentAttributeKey() {
    // findNotNullChildByClass looks only at direct children and fails rather than returning null
    // when the parser produced no such child.
    return findNotNullChildByClass(BrazilConfigBuildEnvironmentAttributeKey.class);
  }

  @Override
  @NotNull
  public BrazilConfigBuildEnvironmentAttributeValue getBuildEnvironmentAttributeValue() {
    return findNotNullChildByClass(BrazilConfigBuildEnvironmentAttributeValue.class);
  }

  /**
   * A Config visitor gets the attribute method; any other visitor is handled by the base class as
   * a plain element.
   */
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitBuildEnvironmentAttribute(this);
    else super.accept(visitor);
  }

}
