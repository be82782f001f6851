/*
 * PSI node for one section of a package's configuration. Each getter returns one kind of section
 * child, such as dependencies, flavor, deploy or targets. Every getter is nullable, so a caller
 * must check whichever child it needs before using it and cannot assume any particular section is
 * present.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface BrazilConfigConfigFileSection extends PsiElement {

  @Nullable
  BrazilConfigBuildEnvironment getBuildEnvironment();

  @Nullable
  BrazilConfigBuildSystem getBuildSystem();

  @Nullable
  BrazilConfigCachingBehavior getCachingBehavior();

  @Nullable
  BrazilConfigDependencies getDependencies();

  @Nullable
  BrazilConfigDeploy getDeploy();

  @Nullable
  BrazilConfigFlags getFlags();

  @Nullable
  BrazilConfigFlavor getFlavor();

  @Nullable
  BrazilConfigHasConfiguration getHasConfiguration();

  @Nullable
  BrazilConfigInterfaces getInterfaces();

  @Nullable
  BrazilConfigScope getScope();

  @Nullable
  BrazilConfigTargets getTargets();

}
