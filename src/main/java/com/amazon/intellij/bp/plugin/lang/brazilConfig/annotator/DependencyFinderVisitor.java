/*
 * A visitor that takes all its behaviour from BrazilConfigVisitor and overrides nothing.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.annotator;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigVisitor;

public class DependencyFinderVisitor extends BrazilConfigVisitor {
}
