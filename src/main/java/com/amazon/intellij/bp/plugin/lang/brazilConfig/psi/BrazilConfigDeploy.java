/*
 * PSI node for a braced deploy block, giving its deploy options as a list along with the opening
 * and closing brace tokens.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigDeploy extends PsiElement {

  @NotNull
  List<BrazilConfigDeployOption> getDeployOptionList();

  @NotNull
  BrazilConfigLeftCurlyToken getLeftCurlyToken();

  @NotNull
  BrazilConfigRightCurlyToken getRightCurlyToken();

}
