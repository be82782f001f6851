/*
 * Wraps one module and its parsed Config file and answers questions about them on demand. Nothing
 * is cached, so each call walks the PSI or the facets again. The type attribute and the module's
 * facets decide three things: whether the module is a Scala library, whether it has a Scala facet,
 * and whether the two disagree. A visitor over the dependency sections collects Scala versions
 * from package names.
 */
package com.amazon.intellij.bp.plugin.impl.scala;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencies;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependency;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyList;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFile;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTarget;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTargetAttribute;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.ConfigFileSectionFindingVisitor;
import com.intellij.facet.Facet;
import com.intellij.facet.FacetManager;
import com.intellij.openapi.module.Module;

import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class ScalaValidatorState {

  private final Module module;
  private final BrazilConfigFile brazilConfigFile;


  public ScalaValidatorState(Module module, BrazilConfigFile brazilConfigFile) {
    this.module = module;
    this.brazilConfigFile = brazilConfigFile;
  }

  /**
   * Returns the first attribute named type, scanning targets and their attributes in file order,
   * or null when none exists.
   */
  private BrazilConfigTargetAttribute findType() {
    List<BrazilConfigTarget> targets = brazilConfigFile.getTargets();
    for (BrazilConfigTarget target : targets) {
      List<BrazilConfigTargetAttribute> attrs = target.getTargetAttributeList();
      for (BrazilConfigTargetAttribute attr : attrs) {
        if ("type".equals(attr.getTargetAttributeName().getText())) {
          return attr;
        }
      }
    }
    return null;

  }

  public boolean isScalaLibrary() {
    BrazilConfigTargetAttribute target = findType();
    if (target == null) {
      return false;
    }
    String type = target.getTargetAttributeValue().getText();
    // This is an exact, case-sensitive comparison with the attribute's text; a missing type counts
    // as not a library.
    return "scalalibrary".equals(type);
  }

  public boolean hasScalaFacet() {
    // go through facets and see if 'Scala' is in there
    FacetManager manager = FacetManager.getInstance(module);
    for (Facet f : manager.getAllFacets()) {
      // Facet names are compared ignoring case, so both Scala and SCALA count.
      if ("scala".equalsIgnoreCase(f.getName())) {
        return true;
      }
    }
    return false;
  }

  public boolean include() {
    // XOR is true only when exactly one check holds: type scalalibrary without a facet, or a Scala
    // facet on another type.
    return isScalaLibrary() ^ hasScalaFacet();

  }

  public String getName() {
    return module.getName();
  }

  /**
   * Visits the dependencies and test-dependencies sections and passes every package name to the
   * extractor, which keeps only version-shaped names. The first get returns the extractor and the
   * second returns its read-only set.
   */
  public Set<String> getScalaVersions() {
    ConfigFileSectionFindingVisitor<ScalaVersionExtractorSet> visitor =
        new ConfigFileSectionFindingVisitor<ScalaVersionExtractorSet>(new ScalaVersionExtractorSet()) {
            @Override
            public void visitDependencies(@NotNull BrazilConfigDependencies o) {
                String typeText = o.getDependencyType().getText();
                if ("dependencies".equals(typeText) || "test-dependencies".equals(typeText)){
                    addScalaVersions(o.getDependencyList());
                }
            }

                  private void addScalaVersions(final BrazilConfigDependencyList dependencyList) {
                      for (BrazilConfigDependency dep : dependencyList.getDependencyList()) {
                          final String packageName = dep.getPackageName();
                          get().add(packageName);
                      }
                  }
              };
    brazilConfigFile.accept(visitor);
    return visitor.get().get();
  }

  
}
