/*
 * PSI node for a braced caching behavior block, giving its items as a list along with the opening
 * and closing brace tokens.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BrazilConfigCachingBehavior extends PsiElement {

  @NotNull
  List<BrazilConfigCachingBehaviorItem> getCachingBehaviorItemList();

  @NotNull
  BrazilConfigLeftCurlyToken getLeftCurlyToken();

  @NotNull
  BrazilConfigRightCurlyToken getRightCurlyToken();

}
