/*
 * PSI element for one flavor option that pairs a flavor key with a flavor value. Both are looked
 * up on the wrapped AST node as the first direct child of their class. accept gives language
 * visitors visitFlavorOption and hands other visitors to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFlavorKey;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFlavorOption;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFlavorValue;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigFlavorOptionImpl extends ASTWrapperPsiElement implements BrazilConfigFlavorOption {

  public BrazilConfigFlavorOptionImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigFlavorKey getFlavorKey() {
    return findNotNullChildByClass(BrazilConfigFlavorKey.class);
  }

  @Override
  @NotNull
  public BrazilConfigFlavorValue getFlavorValue() {
    // A deeper descendant of the value class would not be found here; only this node's immediate
    // children are scanned.
    return findNotNullChildByClass(BrazilConfigFlavorValue.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitFlavorOption(this);
    else super.accept(visitor);
  }

}
