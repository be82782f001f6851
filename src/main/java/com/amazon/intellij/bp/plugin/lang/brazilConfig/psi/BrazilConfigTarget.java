/*
 * PSI view of a target node: left and right curly token children, a package name-version, and a
 * list of target attributes, each getter declared non-null.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigTarget extends PsiElement {

  @NotNull
  BrazilConfigLeftCurlyToken getLeftCurlyToken();

  @NotNull
  BrazilConfigPackageNameVersion getPackageNameVersion();

  @NotNull
  BrazilConfigRightCurlyToken getRightCurlyToken();

  @NotNull
  List<BrazilConfigTargetAttribute> getTargetAttributeList();

}
