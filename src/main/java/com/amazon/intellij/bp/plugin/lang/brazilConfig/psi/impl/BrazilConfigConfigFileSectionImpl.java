/*
 * PSI element for one config file section, wrapping the parser's AST node. Each getter asks
 * findChildByClass for a direct child of one element type and returns the first match, or null
 * when the section has no such child. As a result, a section with two children of the same type
 * shows only the first through its getter. accept sends a BrazilConfigVisitor to
 * visitConfigFileSection and lets any other visitor take the generic element path.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigBuildEnvironment;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigBuildSystem;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigCachingBehavior;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigConfigFileSection;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencies;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDeploy;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFlags;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFlavor;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigHasConfiguration;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigInterfaces;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigScope;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTargets;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BrazilConfigConfigFileSectionImpl extends ASTWrapperPsiElement implements BrazilConfigConfigFileSection {

  public BrazilConfigConfigFileSectionImpl(ASTNode node) {
    super(node);
  }

  /**
   * Null here only means this section has no build environment child; callers must check before
   * use, and the other getters follow the same rule.
   */
  @Override
  @Nullable
  public BrazilConfigBuildEnvironment getBuildEnvironment() {
    return findChildByClass(BrazilConfigBuildEnvironment.class);
  }

  @Override
  @Nullable
  public BrazilConfigBuildSystem getBuildSystem() {
    return findChildByClass(BrazilConfigBuildSystem.class);
  }

  @Override
  @Nullable
  public BrazilConfigCachingBehavior getCachingBehavior() {
    return findChildByClass(BrazilConfigCachingBehavior.class);
  }

  @Override
  @Nullable
  public BrazilConfigDependencies getDependencies() {
    return findChildByClass(BrazilConfigDependencies.class);
  }

  @Override
  @Nullable
  public BrazilConfigDeploy getDeploy() {
    return findChildByClass(BrazilConfigDeploy.class);
  }

  @Override
  @Nullable
  public BrazilConfigFlags getFlags() {
    return findChildByClass(BrazilConfigFlags.class);
  }

  @Override
  @Nullable
  public BrazilConfigFlavor getFlavor() {
    return findChildByClass(BrazilConfigFlavor.class);
  }

  @Override
  @Nullable
  public BrazilConfigHasConfiguration getHasConfiguration() {
    return findChildByClass(BrazilConfigHasConfiguration.class);
  }

  @Override
  @Nullable
  public BrazilConfigInterfaces getInterfaces() {
    return findChildByClass(BrazilConfigInterfaces.class);
  }

  @Override
  @Nullable
  public BrazilConfigScope getScope() {
    return findChildByClass(BrazilConfigScope.class);
  }

  @Override
  @Nullable
  public BrazilConfigTargets getTargets() {
    return findChildByClass(BrazilConfigTargets.class);
  }

  /**
   * The instanceof check picks the typed callback for BrazilConfigVisitor, which is how
   * ConfigFileSectionFindingVisitor and other language visitors reach this element. Every other
   * visitor falls through to the default handling in the superclass.
   */
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BrazilConfigVisitor) ((BrazilConfigVisitor)visitor).visitConfigFileSection(this);
    else super.accept(visitor);
  }

}
