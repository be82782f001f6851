/*
 * PSI node for one parenthesised caching behavior item, made up of a required key, an optional
 * value and the two parenthesis tokens.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BrazilConfigCachingBehaviorItem extends PsiElement {

  @NotNull
  BrazilConfigCachingBehaviorKey getCachingBehaviorKey();

  /**
   * This is the only nullable child of the item, so callers must check it before use, while the
   * key and both parentheses are guaranteed present.
   */
  @Nullable
  BrazilConfigCachingBehaviorValue getCachingBehaviorValue();

  @NotNull
  BrazilConfigLeftParensToken getLeftParensToken();

  @NotNull
  BrazilConfigRightParensToken getRightParensToken();

}
