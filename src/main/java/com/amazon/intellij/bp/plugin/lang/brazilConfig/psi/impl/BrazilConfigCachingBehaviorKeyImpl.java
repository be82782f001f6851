/*
 * PSI element for a caching behavior key. It has no accessors of its own; callers read its text
 * from the wrapped node, and it routes Config visitors to their key method.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigCachingBehaviorKey;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigCachingBehaviorKeyImpl extends ASTWrapperPsiElement implements BrazilConfigCachingBehaviorKey {

  public BrazilConfigCachingBehaviorKeyImpl(ASTNode node) {
    super(node);
  }

  /**
   * A Config visitor gets the key method; any other visitor goes to the base class as a plain
   * element.
   */
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitCachingBehaviorKey(this);
    else super.accept(visitor);
  }

}
