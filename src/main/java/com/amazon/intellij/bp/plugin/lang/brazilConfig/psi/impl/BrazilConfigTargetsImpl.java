/*
 * PSI element for a targets block: curly braces around a target, each returned as the first direct
 * child of its class from the wrapped AST node. accept routes language visitors to visitTargets
 * and other visitors to the superclass.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTarget;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTargets;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigTargetsImpl extends ASTWrapperPsiElement implements BrazilConfigTargets {

  public BrazilConfigTargetsImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public BrazilConfigLeftCurlyToken getLeftCurlyToken() {
    // The target's own braces are children of the target node, so this returns the block's opening
    // brace, never the target's.
    return findNotNullChildByClass(BrazilConfigLeftCurlyToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigRightCurlyToken getRightCurlyToken() {
    return findNotNullChildByClass(BrazilConfigRightCurlyToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigTarget getTarget() {
    return findNotNullChildByClass(BrazilConfigTarget.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitTargets(this);
    else super.accept(visitor);
  }

}
