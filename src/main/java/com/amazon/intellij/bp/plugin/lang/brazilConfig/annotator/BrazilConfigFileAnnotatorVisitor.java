/*
 * Checks a parsed BrazilConfig file against the project's version set and reports problems through
 * the annotation holder passed to the constructor. visitDependency looks up each dependency's
 * package name and version in VersionSetFileService. visitDependencyList warns on package names
 * listed more than once. visitConfigFileSections checks that each dependencies section's version
 * matches the interfaces version. The holder is the only state, and its current annotation session
 * supplies the project.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.annotator;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigConfigFileSection;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigConfigFileSections;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencies;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependency;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigDependencyList;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigInterfaces;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigPackageVersion;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;
import com.amazon.intellij.bp.plugin.plugin.VersionSetFileService;
import com.intellij.lang.annotation.AnnotationHolder;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigFileAnnotatorVisitor extends BrazilConfigVisitor {
    private final AnnotationHolder holder;

    public BrazilConfigFileAnnotatorVisitor(AnnotationHolder holder) {
        this.holder = holder;
    }

    /**
     * Lets the loops below use PSI list getters that may return null without a separate check.
     */
    private static <T> List<T> safeList(List<T> list) {
        if (list == null) {
            return Collections.emptyList();
        } else {
            return list;
        }
    }

    /**
     * Resolved on each call from the project of the file in the holder's current session.
     */
    private VersionSetFileService getVersionSetFileService() {
        Project project = holder.getCurrentAnnotationSession().getFile().getProject();
        return ServiceManager.getService(project, VersionSetFileService.class);
    }

    @Override
    public void visitDependency(@NotNull BrazilConfigDependency dependency) {
        VersionSetFileService versionSetFileService = getVersionSetFileService();

        String packageName = dependency.getPackageName();

        // A dependency without a package name cannot be checked, so it gets no annotation.
        if (packageName == null) {
            return;
        }

        Set<String> packageNames = versionSetFileService.getPackageNames();

        if (packageNames.isEmpty()) {
            return; // no version set to check against (its file could not be read)
        }

        // For an unknown package the whole dependency is marked, and its version is not checked.
        if (!packageNames.contains(packageName)) {
            holder.createErrorAnnotation(dependency, "Dependency does not exist in version set");
            return;
        }

        String version = dependency.getPackageVersion();

        // With no version written there is nothing to compare, so only the name check applies.
        if (version == null) {
            return;
        }

        Set<String> versions = versionSetFileService.getPackageVersions(packageName);
        if (!versions.contains(version)) {
            // Builds the list of known versions for the message. For example, versions {1.0, 2.0}
            // give "\nValid Versions: 1.0, 2.0", in the set's iteration order. An empty set adds
            // nothing.
            StringBuilder sb = new StringBuilder();
            if (!versions.isEmpty()) {
                sb.append("\nValid Versions: ");
                Iterator<String> i = versions.iterator();
                while (i.hasNext()) {
                    sb.append(i.next());
                    if (i.hasNext()) {
                        sb.append(", ");
                    }
                }
            }
            // The error is placed on the version element. It is skipped when that element is
            // absent, even though a version string was found.
            if (dependency.getDependencyVersion() != null) {
                holder.createErrorAnnotation(dependency.getDependencyVersion(),
                        "Dependency version does not exist in version set." + sb.toString());
            }
        }
    }

    @Override
    public void visitDependencyList(@NotNull BrazilConfigDependencyList o) {
        // Groups dependencies by package name, with the anonymous subclass supplying the key. For
        // example, two entries for the same package land in one group of size two.
        MapList<String, BrazilConfigDependency> dependencies = new MapList<String, BrazilConfigDependency>() {
            @Override
            protected String extractKey(BrazilConfigDependency value) {
                return value.getPackageName();
            }
        };
        for (BrazilConfigDependency dependency : safeList(o.getDependencyList())) {
            dependencies.add(dependency);
        }
        for (Map.Entry<String, List<BrazilConfigDependency>> entry : dependencies.entrySet()) {
            if (entry.getValue().size() > 1) {
                // Every copy is warned, not only the later ones, so each repeated line shows the
                // warning.
                for (BrazilConfigDependency dependency : entry.getValue()) {
                    holder.createWarningAnnotation(dependency, "Duplicated dependency");
                }
            }
        }
    }

    @Override
    public void visitConfigFileSections(@NotNull BrazilConfigConfigFileSections o) {
        String packageVersion = null;
        // If several sections declare interfaces, the last one's version is used.
        for (BrazilConfigConfigFileSection section : safeList(o.getConfigFileSectionList())) {
            BrazilConfigInterfaces interfaces = section.getInterfaces();
            if (interfaces != null) {
                BrazilConfigPackageVersion interfaceVersion = interfaces.getPackageVersion();
                packageVersion = interfaceVersion.getText();
            }
        }

        // A missing or whitespace-only interfaces version leaves nothing to compare against.
        if (packageVersion == null || packageVersion.trim().isEmpty()) {
            return;
        }

        for (BrazilConfigConfigFileSection section : safeList(o.getConfigFileSectionList())) {
            BrazilConfigDependencies dependencies = section.getDependencies();
            if (dependencies != null) {
                // Compares raw text, so versions that differ only in surrounding spaces count as a
                // mismatch.
                if (!packageVersion.equals(dependencies.getPackageVersion().getText())) {
                    holder.createErrorAnnotation(dependencies.getPackageVersion(), "Version doesn't match interface version: " + packageVersion);
                }
            }
        }
    }
}
