/*
 * PSI element for a caching behavior value, wrapping its parse tree node. It can look up a direct
 * child of its own value type and routes Config visitors to their value method.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigCachingBehaviorValue;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrazilConfigCachingBehaviorValueImpl extends ASTWrapperPsiElement implements BrazilConfigCachingBehaviorValue {

  public BrazilConfigCachingBehaviorValueImpl(ASTNode node) {
    super(node);
  }

  @Override
  @Nullable
  public BrazilConfigCachingBehaviorValue getCachingBehaviorValue() {
    // Searches direct children for another value element and returns null when there is none.
    return findChildByClass(BrazilConfigCachingBehaviorValue.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitCachingBehaviorValue(this);
    else super.accept(visitor);
  }

}
