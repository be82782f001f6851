/*
 * PSI node for a caching behavior value, whose getter returns a nested child value of the same
 * type, or null when there is none.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface BrazilConfigCachingBehaviorValue extends PsiElement {

  @Nullable
  BrazilConfigCachingBehaviorValue getCachingBehaviorValue();

}
