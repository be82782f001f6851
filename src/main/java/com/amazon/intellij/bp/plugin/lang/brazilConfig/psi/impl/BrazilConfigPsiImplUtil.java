/*
 * Static helpers that turn a dependency's optional package-name or version child into its source
 * text. They return null instead of failing when that child is missing.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependency;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyPackageName;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyVersion;
import com.intellij.psi.PsiElement;

public class BrazilConfigPsiImplUtil
{
    public static String getPackageName(BrazilConfigDependency dependency) {
        BrazilConfigDependencyPackageName packageName = dependency.getDependencyPackageName();
        return returnTextIfNotNull(packageName);
    }

    public static String getPackageVersion(BrazilConfigDependency dependency) {
        BrazilConfigDependencyVersion packageVersion = dependency.getDependencyVersion();
        return returnTextIfNotNull(packageVersion);
    }

    private static String returnTextIfNotNull(PsiElement e) {
        // the optional child element may be absent
        if (e == null) {
            return null;
        }

        // The result is the element's text exactly as it appears in the file; no trimming or
        // parsing is done here.
        return e.getText();
    }
}
