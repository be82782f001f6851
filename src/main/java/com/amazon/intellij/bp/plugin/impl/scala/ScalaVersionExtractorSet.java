/*
 * Collects Scala versions from package names of the form Scala followed by digits, and keeps each
 * version once.
 */
package com.amazon.intellij.bp.plugin.impl.scala;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScalaVersionExtractorSet {
  private final Set<String> set = new HashSet<String>();
  private static final Pattern pattern = Pattern.compile("Scala(\\d+)");

  public void add(final String packageName) {
    final Matcher matcher  = pattern.matcher(packageName);
    // matches() requires the whole name to fit, so Scala211 gives 2.11, while ScalaTest and
    // MyScala211 are ignored. A single digit, as in Scala2, gives "2.".
    if (matcher.matches()) {
      final String scalaVersion = matcher.group(1);
      set.add(scalaVersion.substring(0,1)+"."+scalaVersion.substring(1));
    }
  }

  public Set<String> get() {
    // Returns a read-only view that still reflects later adds.
    return Collections.unmodifiableSet(set);
  }
}
