/*
 * PSI view of a targets node that exposes one target child plus its left and right curly token
 * children.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigTargets extends PsiElement {

  @NotNull
  BrazilConfigLeftCurlyToken getLeftCurlyToken();

  @NotNull
  BrazilConfigRightCurlyToken getRightCurlyToken();

  @NotNull
  BrazilConfigTarget getTarget();

}
