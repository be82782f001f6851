/*
 * PSI element for the list of config file sections, wrapping its parse tree node. It returns the
 * sections it directly contains and routes Config visitors to their sections method, which does
 * not visit each section.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigConfigFileSection;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigConfigFileSections;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigConfigFileSectionsImpl extends ASTWrapperPsiElement implements BrazilConfigConfigFileSections {

  public BrazilConfigConfigFileSectionsImpl(ASTNode node) {
    super(node);
  }

  @Override
  @NotNull
  public List<BrazilConfigConfigFileSection> getConfigFileSectionList() {
    // Only direct children are returned, in source order; the list is empty when there are no
    // sections, and sections nested deeper are not included.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BrazilConfigConfigFileSection.class);
  }

  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitConfigFileSections(this);
    else super.accept(visitor);
  }

}
