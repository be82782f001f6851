/*
 * PSI element for a caching behavior block, wrapping its parse tree node. It gives access to the
 * block's items in order and to the required opening and closing curly tokens, and it routes
 * Config visitors to their caching behavior method.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigCachingBehavior;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigCachingBehaviorItem;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigLeftCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigRightCurlyToken;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigCachingBehaviorImpl extends ASTWrapperPsiElement implements BrazilConfigCachingBehavior {

  public BrazilConfigCachingBehaviorImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public List<BrazilConfigCachingBehaviorItem> getCachingBehaviorItemList() {
    // Only direct children are returned, in source order; a block without items gives an empty
    // list, not null.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BrazilConfigCachingBehaviorItem.class);
  }

  @Override
  @NotNull
  public BrazilConfigLeftCurlyToken getLeftCurlyToken() {
    // Both curly tokens are expected, so these getters fail rather than returning null when either
    // is missing.
    return findNotNullChildByClass(BrazilConfigLeftCurlyToken.class);
  }

  @Override
  @NotNull
  public BrazilConfigRightCurlyToken getRightCurlyToken() {
    return findNotNullChildByClass(BrazilConfigRightCurlyToken.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitCachingBehavior(this);
    else super.accept(visitor);
  }

}
