/*
 * Defines the node types of the config language's syntax tree and turns composite nodes into PSI
 * objects. Composite element types name grammar constructs such as targets, dependencies and
 * flavors, while token types name leaf tokens such as WORD, COMMA and EQUALS.
 * Factory.createElement reads a node's element type and compares it by identity against each
 * composite constant in declaration order. It then wraps the node in the matching implementation
 * class. The constants are shared state: the same instances must be used when the tree is built
 * and when dispatching here, or no branch will match.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.psi;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigBuildEnvironmentAttributeImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigBuildEnvironmentAttributeKeyImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigBuildEnvironmentAttributeValueImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigBuildEnvironmentImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigBuildSystemImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigBuildSystemTypeImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigCachingBehaviorImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigCachingBehaviorItemImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigCachingBehaviorKeyImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigCachingBehaviorValueImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigConfigFileSectionImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigConfigFileSectionsImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDependenciesImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDependencyImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDependencyListImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDependencyPackageNameImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDependencyTypeImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDependencyVersionImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDeployImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDeployKeyImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDeployOptionImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigDeployValueImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigFlagsImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigFlagsOptionImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigFlavorImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigFlavorKeyImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigFlavorOptionImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigFlavorValueImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigHasConfigurationImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigHasConfigurationKeyImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigInterfacesImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigLeftCurlyTokenImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigLeftParensTokenImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigPackageDefinitionImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigPackageNameVersionImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigPackageStartNameImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigPackageVersionImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigRightCurlyTokenImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigRightParensTokenImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigScopeImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigSkopeKeyImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigSomethingElseImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigTargetAttributeImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigTargetAttributeNameImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigTargetAttributeValueImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigTargetImpl;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.impl.BrazilConfigTargetsImpl;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

/**
 * Fields of an interface are implicitly public, static and final, so each type below is created
 * exactly once when the interface is first initialized. That single instance is what makes the ==
 * tests in Factory sound.
 */
public interface BrazilConfigTypes {

  /**
   * Composite element types, 47 in all, one per construct that gets a PSI class. Each debug name
   * string repeats its field name, and IElementType.toString returns that name, so it is the text
   * shown in tree dumps and in the error message below. Renaming the string changes only that
   * text, since dispatch compares objects, not names.
   */
  IElementType BUILD_ENVIRONMENT = new BrazilConfigElementType("BUILD_ENVIRONMENT");
  IElementType BUILD_ENVIRONMENT_ATTRIBUTE = new BrazilConfigElementType("BUILD_ENVIRONMENT_ATTRIBUTE");
  IElementType BUILD_ENVIRONMENT_ATTRIBUTE_KEY = new BrazilConfigElementType("BUILD_ENVIRONMENT_ATTRIBUTE_KEY");
  IElementType BUILD_ENVIRONMENT_ATTRIBUTE_VALUE = new BrazilConfigElementType("BUILD_ENVIRONMENT_ATTRIBUTE_VALUE");
  IElementType BUILD_SYSTEM = new BrazilConfigElementType("BUILD_SYSTEM");
  IElementType BUILD_SYSTEM_TYPE = new BrazilConfigElementType("BUILD_SYSTEM_TYPE");
  IElementType CACHING_BEHAVIOR = new BrazilConfigElementType("CACHING_BEHAVIOR");
  IElementType CACHING_BEHAVIOR_ITEM = new BrazilConfigElementType("CACHING_BEHAVIOR_ITEM");
  IElementType CACHING_BEHAVIOR_KEY = new BrazilConfigElementType("CACHING_BEHAVIOR_KEY");
  IElementType CACHING_BEHAVIOR_VALUE = new BrazilConfigElementType("CACHING_BEHAVIOR_VALUE");
  IElementType CONFIG_FILE_SECTION = new BrazilConfigElementType("CONFIG_FILE_SECTION");
  IElementType CONFIG_FILE_SECTIONS = new BrazilConfigElementType("CONFIG_FILE_SECTIONS");
  IElementType DEPENDENCIES = new BrazilConfigElementType("DEPENDENCIES");
  IElementType DEPENDENCY = new BrazilConfigElementType("DEPENDENCY");
  IElementType DEPENDENCY_LIST = new BrazilConfigElementType("DEPENDENCY_LIST");
  IElementType DEPENDENCY_PACKAGE_NAME = new BrazilConfigElementType("DEPENDENCY_PACKAGE_NAME");
  IElementType DEPENDENCY_TYPE = new BrazilConfigElementType("DEPENDENCY_TYPE");
  IElementType DEPENDENCY_VERSION = new BrazilConfigElementType("DEPENDENCY_VERSION");
  IElementType DEPLOY = new BrazilConfigElementType("DEPLOY");
  IElementType DEPLOY_KEY = new BrazilConfigElementType("DEPLOY_KEY");
  IElementType DEPLOY_OPTION = new BrazilConfigElementType("DEPLOY_OPTION");
  IElementType DEPLOY_VALUE = new BrazilConfigElementType("DEPLOY_VALUE");
  IElementType FLAGS = new BrazilConfigElementType("FLAGS");
  IElementType FLAGS_OPTION = new BrazilConfigElementType("FLAGS_OPTION");
  IElementType FLAVOR = new BrazilConfigElementType("FLAVOR");
  IElementType FLAVOR_KEY = new BrazilConfigElementType("FLAVOR_KEY");
  IElementType FLAVOR_OPTION = new BrazilConfigElementType("FLAVOR_OPTION");
  IElementType FLAVOR_VALUE = new BrazilConfigElementType("FLAVOR_VALUE");
  IElementType HAS_CONFIGURATION = new BrazilConfigElementType("HAS_CONFIGURATION");
  IElementType HAS_CONFIGURATION_KEY = new BrazilConfigElementType("HAS_CONFIGURATION_KEY");
  IElementType INTERFACES = new BrazilConfigElementType("INTERFACES");
  /**
   * LEFT_CURLY_TOKEN and LEFT_PARENS_TOKEN are composite element types with their own PSI classes,
   * distinct from the LEFT_CURLY and LEFT_PARENS token types below, so a test against one never
   * matches a node of the other.
   */
  IElementType LEFT_CURLY_TOKEN = new BrazilConfigElementType("LEFT_CURLY_TOKEN");
  IElementType LEFT_PARENS_TOKEN = new BrazilConfigElementType("LEFT_PARENS_TOKEN");
  IElementType PACKAGE_DEFINITION = new BrazilConfigElementType("PACKAGE_DEFINITION");
  IElementType PACKAGE_NAME_VERSION = new BrazilConfigElementType("PACKAGE_NAME_VERSION");
  IElementType PACKAGE_START_NAME = new BrazilConfigElementType("PACKAGE_START_NAME");
  IElementType PACKAGE_VERSION = new BrazilConfigElementType("PACKAGE_VERSION");
  /**
   * Same split as the left tokens: RIGHT_CURLY_TOKEN and RIGHT_PARENS_TOKEN are composites, while
   * RIGHT_CURLY and RIGHT_PARENS are tokens.
   */
  IElementType RIGHT_CURLY_TOKEN = new BrazilConfigElementType("RIGHT_CURLY_TOKEN");
  IElementType RIGHT_PARENS_TOKEN = new BrazilConfigElementType("RIGHT_PARENS_TOKEN");
  IElementType SCOPE = new BrazilConfigElementType("SCOPE");
  IElementType SKOPE_KEY = new BrazilConfigElementType("SKOPE_KEY");
  IElementType SOMETHING_ELSE = new BrazilConfigElementType("SOMETHING_ELSE");
  IElementType TARGET = new BrazilConfigElementType("TARGET");
  IElementType TARGETS = new BrazilConfigElementType("TARGETS");
  IElementType TARGET_ATTRIBUTE = new BrazilConfigElementType("TARGET_ATTRIBUTE");
  IElementType TARGET_ATTRIBUTE_NAME = new BrazilConfigElementType("TARGET_ATTRIBUTE_NAME");
  IElementType TARGET_ATTRIBUTE_VALUE = new BrazilConfigElementType("TARGET_ATTRIBUTE_VALUE");

  /**
   * Token types for leaf nodes, ten in all, built with BrazilConfigTokenType rather than
   * BrazilConfigElementType. Factory has no branch for any of them, so a node of one of these
   * types passed to createElement ends in the AssertionError below.
   */
  IElementType COMMA = new BrazilConfigTokenType("COMMA");
  IElementType COMMENT = new BrazilConfigTokenType("COMMENT");
  IElementType EQUALS = new BrazilConfigTokenType("EQUALS");
  IElementType LEFT_CURLY = new BrazilConfigTokenType("LEFT_CURLY");
  IElementType LEFT_PARENS = new BrazilConfigTokenType("LEFT_PARENS");
  IElementType PLUS_EQUALS = new BrazilConfigTokenType("PLUS_EQUALS");
  IElementType RIGHT_CURLY = new BrazilConfigTokenType("RIGHT_CURLY");
  IElementType RIGHT_PARENS = new BrazilConfigTokenType("RIGHT_PARENS");
  IElementType SEMI_COLIN = new BrazilConfigTokenType("SEMI_COLIN");
  IElementType WORD = new BrazilConfigTokenType("WORD");

  /**
   * Maps each composite type above to its implementation class. Adding an element type without
   * adding a branch here makes createElement fail for every node of that type.
   */
  class Factory {
    /**
     * Returns a new wrapper object on each call. The node is handed unchanged to the constructor,
     * so the wrapper and the tree refer to the same node.
     */
    public static PsiElement createElement(ASTNode node) {
      // The element type is read once and reused across all comparisons. A null type matches no
      // branch and falls through to the error, whose message then ends in null.
      IElementType type = node.getElementType();
      // Branches follow the declaration order of the constants and test identity with ==, which
      // works because each constant is one shared instance. The tests are disjoint, so their order
      // affects only speed. A TARGET_ATTRIBUTE_VALUE node, the last constant, is checked against
      // all 47 types before it matches, while a BUILD_ENVIRONMENT node matches on the first test.
      if (type == BUILD_ENVIRONMENT) {
        // Each branch returns at once, so at most one wrapper is created per call.
        return new BrazilConfigBuildEnvironmentImpl(node);
      }
      else if (type == BUILD_ENVIRONMENT_ATTRIBUTE) {
        return new BrazilConfigBuildEnvironmentAttributeImpl(node);
      }
      else if (type == BUILD_ENVIRONMENT_ATTRIBUTE_KEY) {
        return new BrazilConfigBuildEnvironmentAttributeKeyImpl(node);
      }
      else if (type == BUILD_ENVIRONMENT_ATTRIBUTE_VALUE) {
        return new BrazilConfigBuildEnvironmentAttributeValueImpl(node);
      }
      else if (type == BUILD_SYSTEM) {
        return new BrazilConfigBuildSystemImpl(node);
      }
      else if (type == BUILD_SYSTEM_TYPE) {
        return new BrazilConfigBuildSystemTypeImpl(node);
      }
      else if (type == CACHING_BEHAVIOR) {
        return new BrazilConfigCachingBehaviorImpl(node);
      }
      else if (type == CACHING_BEHAVIOR_ITEM) {
        return new BrazilConfigCachingBehaviorItemImpl(node);
      }
      else if (type == CACHING_BEHAVIOR_KEY) {
        return new BrazilConfigCachingBehaviorKeyImpl(node);
      }
      else if (type == CACHING_BEHAVIOR_VALUE) {
        return new BrazilConfigCachingBehaviorValueImpl(node);
      }
      else if (type == CONFIG_FILE_SECTION) {
        return new BrazilConfigConfigFileSectionImpl(node);
      }
      else if (type == CONFIG_FILE_SECTIONS) {
        return new BrazilConfigConfigFileSectionsImpl(node);
      }
      else if (type == DEPENDENCIES) {
        return new BrazilConfigDependenciesImpl(node);
      }
      else if (type == DEPENDENCY) {
        return new BrazilConfigDependencyImpl(node);
      }
      else if (type == DEPENDENCY_LIST) {
        return new BrazilConfigDependencyListImpl(node);
      }
      else if (type == DEPENDENCY_PACKAGE_NAME) {
        return new BrazilConfigDependencyPackageNameImpl(node);
      }
      else if (type == DEPENDENCY_TYPE) {
        return new BrazilConfigDependencyTypeImpl(node);
      }
      else if (type == DEPENDENCY_VERSION) {
        return new BrazilConfigDependencyVersionImpl(node);
      }
      else if (type == DEPLOY) {
        return new BrazilConfigDeployImpl(node);
      }
      else if (type == DEPLOY_KEY) {
        return new BrazilConfigDeployKeyImpl(node);
      }
      else if (type == DEPLOY_OPTION) {
        return new BrazilConfigDeployOptionImpl(node);
      }
      else if (type == DEPLOY_VALUE) {
        return new BrazilConfigDeployValueImpl(node);
      }
      else if (type == FLAGS) {
        return new BrazilConfigFlagsImpl(node);
      }
      else if (type == FLAGS_OPTION) {
        return new BrazilConfigFlagsOptionImpl(node);
      }
      else if (type == FLAVOR) {
        return new BrazilConfigFlavorImpl(node);
      }
      else if (type == FLAVOR_KEY) {
        return new BrazilConfigFlavorKeyImpl(node);
      }
      else if (type == FLAVOR_OPTION) {
        return new BrazilConfigFlavorOptionImpl(node);
      }
      else if (type == FLAVOR_VALUE) {
        return new BrazilConfigFlavorValueImpl(node);
      }
      else if (type == HAS_CONFIGURATION) {
        return new BrazilConfigHasConfigurationImpl(node);
      }
      else if (type == HAS_CONFIGURATION_KEY) {
        return new BrazilConfigHasConfigurationKeyImpl(node);
      }
      else if (type == INTERFACES) {
        return new BrazilConfigInterfacesImpl(node);
      }
      else if (type == LEFT_CURLY_TOKEN) {
        // Builds the wrapper for the composite curly token type; a LEFT_CURLY leaf node does not
        // match this test.
        return new BrazilConfigLeftCurlyTokenImpl(node);
      }
      else if (type == LEFT_PARENS_TOKEN) {
        return new BrazilConfigLeftParensTokenImpl(node);
      }
      else if (type == PACKAGE_DEFINITION) {
        return new BrazilConfigPackageDefinitionImpl(node);
      }
      else if (type == PACKAGE_NAME_VERSION) {
        return new BrazilConfigPackageNameVersionImpl(node);
      }
      else if (type == PACKAGE_START_NAME) {
        return new BrazilConfigPackageStartNameImpl(node);
      }
      else if (type == PACKAGE_VERSION) {
        return new BrazilConfigPackageVersionImpl(node);
      }
      else if (type == RIGHT_CURLY_TOKEN) {
        return new BrazilConfigRightCurlyTokenImpl(node);
      }
      else if (type == RIGHT_PARENS_TOKEN) {
        return new BrazilConfigRightParensTokenImpl(node);
      }
      else if (type == SCOPE) {
        return new BrazilConfigScopeImpl(node);
      }
      else if (type == SKOPE_KEY) {
        return new BrazilConfigSkopeKeyImpl(node);
      }
      else if (type == SOMETHING_ELSE) {
        return new BrazilConfigSomethingElseImpl(node);
      }
      else if (type == TARGET) {
        // Worked case: a node whose getElementType returns TARGET fails the first 42 tests and
        // matches here on the 43rd. It comes back as a BrazilConfigTargetImpl around that same
        // node.
        return new BrazilConfigTargetImpl(node);
      }
      else if (type == TARGETS) {
        // TARGETS sits right after TARGET. Since the tests compare objects, not name prefixes, a
        // TARGETS node skips the TARGET branch and matches here on the 44th test.
        return new BrazilConfigTargetsImpl(node);
      }
      else if (type == TARGET_ATTRIBUTE) {
        return new BrazilConfigTargetAttributeImpl(node);
      }
      else if (type == TARGET_ATTRIBUTE_NAME) {
        return new BrazilConfigTargetAttributeNameImpl(node);
      }
      else if (type == TARGET_ATTRIBUTE_VALUE) {
        return new BrazilConfigTargetAttributeValueImpl(node);
      }
      // Reached only when no branch matched: a token type, a null type, or an element type added
      // above without a branch. AssertionError is an Error, not an Exception, so a catch of
      // Exception around this call will not stop it.
      throw new AssertionError("Unknown element type: " + type);
    }
  }
}
