/*
 * Marker PSI type for a package definition's start name; it declares no members.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;

public interface BrazilConfigPackageStartName extends PsiElement {

}
