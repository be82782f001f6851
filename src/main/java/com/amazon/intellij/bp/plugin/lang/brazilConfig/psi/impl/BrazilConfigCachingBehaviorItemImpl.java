/*
 * PSI element for one caching behavior item, wrapping its parse tree node. It expects a key and
 * both parentheses as direct children, while the value is optional, and it routes Config visitors
 * to their item method.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigCachingBehaviorItem;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigCachingBehaviorKey;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigCachingBehaviorValue;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftParensToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightParensToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrazilConfigCachingBehaviorItemImpl extends ASTWrapperPsiElement implements BrazilConfigCachingBehaviorItem {

  public BrazilConfigCachingBehaviorItemImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigCachingBehaviorKey getCachingBehaviorKey() {
    return findNotNullChildByClass(BrazilConfigCachingBehaviorKey.class);
  }

  @Override
  @Nullable
  public BrazilConfigCachingBehaviorValue getCachingBehaviorValue() {
    // Unlike the other getters, this one uses findChildByClass, so callers must handle null when
    // the item has no value.
    return findChildByClass(BrazilConfigCachingBehaviorValue.class);
  }

  @Override
  @NotNull
  public BrazilConfigLeftParensToken getLeftParensToken() {
    // The parentheses are required; a missing one makes this getter fail rather than return null.
    return findNotNullChildByClass(BrazilConfigLeftParensToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigRightParensToken getRightParensToken() {
    return findNotNullChildByClass(BrazilConfigRightParensToken.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitCachingBehaviorItem(this);
    else super.accept(visitor);
  }

}
