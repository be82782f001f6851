/*
 * Walks a config PSI file down to the children of each config file section while holding one
 * result value of type T. visitFile hands every top-level child back to this visitor, a package
 * definition forwards to its sections node, and that node visits each child of every section. A
 * subclass can override the visit methods for the elements it seeks and record a result with set.
 * Callers read the result with get after the walk.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConfigFileSectionFindingVisitor<T> extends BrazilConfigVisitor
{
    private T value;

    public ConfigFileSectionFindingVisitor(T seed)
    {
        this.value = seed;
    }

    /**
     * Leaves value null until set is called.
     */
    public ConfigFileSectionFindingVisitor()
    {

    }

    @Override
    public void visitFile(PsiFile file)
    {
        for (PsiElement psiElement : file.getChildren())
        {
            psiElement.accept(this);
        }
    }

    @Override
    public void visitPackageDefinition(@NotNull BrazilConfigPackageDefinition o)
    {
        o.getConfigFileSections().accept(this);
    }

    @Override
    public void visitConfigFileSections(@NotNull BrazilConfigConfigFileSections o)
    {
        List<BrazilConfigConfigFileSection> sectionList = o.getConfigFileSectionList();
        // Each section's children are visited directly, so visitConfigFileSection is not called
        // for the sections themselves during this walk.
        for (BrazilConfigConfigFileSection section : sectionList)
        {
            for (PsiElement psiElement : section.getChildren())
            {
                psiElement.accept(this);
            }
        }
    }

    protected final void set(T value)
    {
        this.value = value;
    }

    public final T get()
    {
        return value;
    }
}
