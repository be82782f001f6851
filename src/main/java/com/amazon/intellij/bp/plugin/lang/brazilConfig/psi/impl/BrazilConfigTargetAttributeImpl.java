/*
 * PSI element for one attribute of a target, a name and a value, each returned as the first direct
 * child of its class in the wrapped AST node. accept sends language visitors to
 * visitTargetAttribute and other visitors to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTargetAttribute;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTargetAttributeName;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTargetAttributeValue;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigTargetAttributeImpl extends ASTWrapperPsiElement implements BrazilConfigTargetAttribute {

  public BrazilConfigTargetAttributeImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigTargetAttributeName getTargetAttributeName() {
    return findNotNullChildByClass(BrazilConfigTargetAttributeName.class);
  }

  @Override
  @NotNull
  public BrazilConfigTargetAttributeValue getTargetAttributeValue() {
    // Name and value are matched by class, so their positions and any whitespace between them do
    // not change what either getter returns.
    return findNotNullChildByClass(BrazilConfigTargetAttributeValue.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitTargetAttribute(this);
    else super.accept(visitor);
  }

}
