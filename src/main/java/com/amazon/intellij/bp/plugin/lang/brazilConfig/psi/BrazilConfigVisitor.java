/*
 * Visitor over the Config PSI tree with one method per element kind. Each element's accept calls
 * its matching method when it is given this visitor, and each method here forwards to
 * visitPsiElement and then to the platform's visitElement. A subclass can override one kind or
 * catch them all in one place; no method descends into children, so visiting an element does not
 * visit what it contains.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigVisitor extends PsiElementVisitor {

  /**
   * The build environment, its attributes, and their keys and values each have their own method,
   * so an override for attributes is not called for the environment that holds them.
   */
  public void visitBuildEnvironment(@NotNull BrazilConfigBuildEnvironment o) {
    visitPsiElement(o);
  }

  public void visitBuildEnvironmentAttribute(@NotNull BrazilConfigBuildEnvironmentAttribute o) {
    visitPsiElement(o);
  }

  public void visitBuildEnvironmentAttributeKey(@NotNull BrazilConfigBuildEnvironmentAttributeKey o) {
    visitPsiElement(o);
  }

  public void visitBuildEnvironmentAttributeValue(@NotNull BrazilConfigBuildEnvironmentAttributeValue o) {
    visitPsiElement(o);
  }

  public void visitBuildSystem(@NotNull BrazilConfigBuildSystem o) {
    visitPsiElement(o);
  }

  public void visitBuildSystemType(@NotNull BrazilConfigBuildSystemType o) {
    visitPsiElement(o);
  }

  public void visitCachingBehavior(@NotNull BrazilConfigCachingBehavior o) {
    visitPsiElement(o);
  }

  public void visitCachingBehaviorItem(@NotNull BrazilConfigCachingBehaviorItem o) {
    visitPsiElement(o);
  }

  public void visitCachingBehaviorKey(@NotNull BrazilConfigCachingBehaviorKey o) {
    visitPsiElement(o);
  }

  public void visitCachingBehaviorValue(@NotNull BrazilConfigCachingBehaviorValue o) {
    visitPsiElement(o);
  }

  /**
   * The single section and the list of sections are separate kinds; visiting the list does not
   * call the method for each section in it.
   */
  public void visitConfigFileSection(@NotNull BrazilConfigConfigFileSection o) {
    visitPsiElement(o);
  }

  public void visitConfigFileSections(@NotNull BrazilConfigConfigFileSections o) {
    visitPsiElement(o);
  }

  public void visitDependencies(@NotNull BrazilConfigDependencies o) {
    visitPsiElement(o);
  }

  public void visitDependency(@NotNull BrazilConfigDependency o) {
    visitPsiElement(o);
  }

  public void visitDependencyList(@NotNull BrazilConfigDependencyList o) {
    visitPsiElement(o);
  }

  public void visitDependencyPackageName(@NotNull BrazilConfigDependencyPackageName o) {
    visitPsiElement(o);
  }

  public void visitDependencyType(@NotNull BrazilConfigDependencyType o) {
    visitPsiElement(o);
  }

  public void visitDependencyVersion(@NotNull BrazilConfigDependencyVersion o) {
    visitPsiElement(o);
  }

  public void visitDeploy(@NotNull BrazilConfigDeploy o) {
    visitPsiElement(o);
  }

  public void visitDeployKey(@NotNull BrazilConfigDeployKey o) {
    visitPsiElement(o);
  }

  public void visitDeployOption(@NotNull BrazilConfigDeployOption o) {
    visitPsiElement(o);
  }

  public void visitDeployValue(@NotNull BrazilConfigDeployValue o) {
    visitPsiElement(o);
  }

  public void visitFlags(@NotNull BrazilConfigFlags o) {
    visitPsiElement(o);
  }

  public void visitFlagsOption(@NotNull BrazilConfigFlagsOption o) {
    visitPsiElement(o);
  }

  public void visitFlavor(@NotNull BrazilConfigFlavor o) {
    visitPsiElement(o);
  }

  public void visitFlavorKey(@NotNull BrazilConfigFlavorKey o) {
    visitPsiElement(o);
  }

  public void visitFlavorOption(@NotNull BrazilConfigFlavorOption o) {
    visitPsiElement(o);
  }

  public void visitFlavorValue(@NotNull BrazilConfigFlavorValue o) {
    visitPsiElement(o);
  }

  public void visitHasConfiguration(@NotNull BrazilConfigHasConfiguration o) {
    visitPsiElement(o);
  }

  public void visitHasConfigurationKey(@NotNull BrazilConfigHasConfigurationKey o) {
    visitPsiElement(o);
  }

  public void visitInterfaces(@NotNull BrazilConfigInterfaces o) {
    visitPsiElement(o);
  }

  /**
   * Braces and parentheses are PSI elements of their own, so they can be visited like any grammar
   * rule.
   */
  public void visitLeftCurlyToken(@NotNull BrazilConfigLeftCurlyToken o) {
    visitPsiElement(o);
  }

  public void visitLeftParensToken(@NotNull BrazilConfigLeftParensToken o) {
    visitPsiElement(o);
  }

  public void visitPackageDefinition(@NotNull BrazilConfigPackageDefinition o) {
    visitPsiElement(o);
  }

  public void visitPackageNameVersion(@NotNull BrazilConfigPackageNameVersion o) {
    visitPsiElement(o);
  }

  public void visitPackageStartName(@NotNull BrazilConfigPackageStartName o) {
    visitPsiElement(o);
  }

  public void visitPackageVersion(@NotNull BrazilConfigPackageVersion o) {
    visitPsiElement(o);
  }

  public void visitRightCurlyToken(@NotNull BrazilConfigRightCurlyToken o) {
    visitPsiElement(o);
  }

  public void visitRightParensToken(@NotNull BrazilConfigRightParensToken o) {
    visitPsiElement(o);
  }

  public void visitScope(@NotNull BrazilConfigScope o) {
    visitPsiElement(o);
  }

  public void visitSkopeKey(@NotNull BrazilConfigSkopeKey o) {
    visitPsiElement(o);
  }

  public void visitSomethingElse(@NotNull BrazilConfigSomethingElse o) {
    visitPsiElement(o);
  }

  /**
   * A target and its attributes have separate methods; overriding this one does not reach the
   * attributes unless the override visits them itself.
   */
  public void visitTarget(@NotNull BrazilConfigTarget o) {
    visitPsiElement(o);
  }

  public void visitTargetAttribute(@NotNull BrazilConfigTargetAttribute o) {
    visitPsiElement(o);
  }

  public void visitTargetAttributeName(@NotNull BrazilConfigTargetAttributeName o) {
    visitPsiElement(o);
  }

  public void visitTargetAttributeValue(@NotNull BrazilConfigTargetAttributeValue o) {
    visitPsiElement(o);
  }

  public void visitTargets(@NotNull BrazilConfigTargets o) {
    visitPsiElement(o);
  }

  /**
   * The single link between the specific methods and visitElement; an override here sees every
   * Config element, while elements of other languages call visitElement directly and bypass it.
   */
  public void visitPsiElement(@NotNull PsiElement o) {
    visitElement(o);
  }

}
