/*
 * Offers completion suggestions for a dependency's version in BrazilConfig files, based on the
 * package name written in the same dependency. The provider fires on a word token directly inside
 * a dependency-version node. It then climbs two parents to reach the enclosing dependency and
 * reads the package name's text. It asks the project's VersionSetFileService for that package's
 * versions and adds each one as a lookup item. When the dependency has no package-name child,
 * nothing is suggested.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.completion;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.BrazilConfigLanguage;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependency;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyPackageName;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyVersion;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTypes;
import com.amazon.intellij.bp.plugin.plugin.VersionSetFileService;
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.patterns.PlatformPatterns;
import com.intellij.psi.PsiElement;
import com.intellij.util.ProcessingContext;

import org.jetbrains.annotations.NotNull;

public class PackageVersionCompletionContributor extends CompletionContributor {
    public PackageVersionCompletionContributor() {
        // The only difference from the package-name contributor's pattern is the parent type,
        // DEPENDENCY_VERSION, so both contributors can be registered without triggering on the
        // same token.
        extend(CompletionType.BASIC,
                PlatformPatterns.psiElement(BrazilConfigTypes.WORD)
                        .withParent(
                                PlatformPatterns.psiElement(BrazilConfigTypes.DEPENDENCY_VERSION)
                        )
                        .withLanguage(BrazilConfigLanguage.INSTANCE),
                new CompletionProvider<CompletionParameters>() {
                    @Override
                    protected void addCompletions(@NotNull CompletionParameters completionParameters, ProcessingContext processingContext, @NotNull CompletionResultSet completionResultSet) {
                        PsiElement position = completionParameters.getPosition();
                        // The cast depends on the pattern: the token's parent always has the
                        // DEPENDENCY_VERSION type, and this code treats that node as a
                        // BrazilConfigDependencyVersion.
                        BrazilConfigDependencyVersion dependencyVersion = (BrazilConfigDependencyVersion) position.getParent();
                        // The version node is taken to sit directly under a dependency node; if
                        // the grammar ever wraps it in another node, this cast throws a
                        // ClassCastException during completion.
                        BrazilConfigDependency dependency = (BrazilConfigDependency) dependencyVersion.getParent();
                        BrazilConfigDependencyPackageName dependencyPackageName = dependency.getDependencyPackageName();
                        // getDependencyPackageName is nullable, for example when a version is
                        // typed before any package name, and without a name there is nothing to
                        // look versions up for.
                        if (dependencyPackageName == null) {
                            return;
                        }

                        // The raw node text is used as the key, so a dependency written as Foo
                        // asks the service for getPackageVersions("Foo"), exactly as spelled in
                        // the file.
                        String packageName = dependencyPackageName.getText();
                        System.out.println("pos: " + packageName);

                        Project project = completionParameters.getOriginalFile().getProject();
                        VersionSetFileService versionSetFileService = ServiceManager.getService(project, VersionSetFileService.class);
                        // Versions appear in the order the service returns them, with no sorting
                        // or deduplication here.
                        for (String packageVersion : versionSetFileService.getPackageVersions(packageName)) {
                            completionResultSet.addElement(LookupElementBuilder.create(packageVersion));
                        }
                    }
                });
    }
}
