/*
 * Parses a brace-and-semicolon config language into a platform PSI tree by driving a shared
 * PsiBuilder through recursive-descent rule methods. A whole-file parse expects one package
 * definition: a WORD, '=', a curly block holding zero or more sections, and a closing ';'. The
 * parse method can also start at any listed element type and run just that rule. Each rule opens a
 * marker, tries its parts left to right with short-circuit '&&', then closes the marker with its
 * element type on success or rolls the builder back on failure, so the caller can try another
 * alternative from the same token. Repeated parts are loops that stop when an item fails or
 * consumes nothing. GeneratedParserUtilBase supplies token matching, recursion limits and the
 * error-message sections that bracket most rules.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.parser;

import static com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTypes.*;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no parse state of its own: all progress lives in the PsiBuilder handed from rule to rule,
 * so the static rule methods can be nested in any order without sharing anything else.
 */
public class BrazilConfigParser implements PsiParser {
    public static Logger LOG_ = Logger.getInstance("com.amazon.intellij.bp.plugin.lang.brazilConfig.parser.BrazilConfigParser");

    /**
     * Entry point the platform calls with the element type to build. A listed type runs only that
     * rule from the current token, so the tree holds whatever that rule closes. Any other type,
     * such as the file type, takes the final branch, which wraps a full file parse in one root
     * marker.
     */
    @Override
    @NotNull
    public ASTNode parse(IElementType root_, PsiBuilder builder_) {
        // Nesting depth, starting at 0; every nested rule call passes level_ + 1 so
        // recursion_guard_ in each rule can stop once the depth passes its limit.
        int level_ = 0;
        // adapt_builder_ returns the builder the helper methods expect, carrying their error
        // state, so the parameter is reassigned and every later call must use the returned
        // builder.
        builder_ = GeneratedParserUtilBase.adapt_builder_(root_, builder_, this);
        // Element types are compared by identity, as platform element types are single registered
        // instances; each type appears in exactly one branch, so branch order does not change the
        // result.
        if (root_ == BUILD_ENVIRONMENT) {
            buildEnvironment(builder_, level_ + 1);
        } else if (root_ == BUILD_ENVIRONMENT_ATTRIBUTE) {
            buildEnvironmentAttribute(builder_, level_ + 1);
        } else if (root_ == BUILD_ENVIRONMENT_ATTRIBUTE_KEY) {
            buildEnvironmentAttributeKey(builder_, level_ + 1);
        } else if (root_ == BUILD_ENVIRONMENT_ATTRIBUTE_VALUE) {
            buildEnvironmentAttributeValue(builder_, level_ + 1);
        } else if (root_ == BUILD_SYSTEM) {
            buildSystem(builder_, level_ + 1);
        } else if (root_ == BUILD_SYSTEM_TYPE) {
            buildSystemType(builder_, level_ + 1);
        } else if (root_ == CACHING_BEHAVIOR) {
            cachingBehavior(builder_, level_ + 1);
        } else if (root_ == CACHING_BEHAVIOR_ITEM) {
            cachingBehaviorItem(builder_, level_ + 1);
        } else if (root_ == CACHING_BEHAVIOR_KEY) {
            cachingBehaviorKey(builder_, level_ + 1);
        } else if (root_ == CACHING_BEHAVIOR_VALUE) {
            cachingBehaviorValue(builder_, level_ + 1);
        } else if (root_ == CONFIG_FILE_SECTION) {
            configFileSection(builder_, level_ + 1);
        } else if (root_ == CONFIG_FILE_SECTIONS) {
            configFileSections(builder_, level_ + 1);
        } else if (root_ == DEPENDENCIES) {
            dependencies(builder_, level_ + 1);
        } else if (root_ == DEPENDENCY) {
            dependency(builder_, level_ + 1);
        } else if (root_ == DEPENDENCY_LIST) {
            dependencyList(builder_, level_ + 1);
        } else if (root_ == DEPENDENCY_PACKAGE_NAME) {
            dependencyPackageName(builder_, level_ + 1);
        } else if (root_ == DEPENDENCY_TYPE) {
            dependencyType(builder_, level_ + 1);
        } else if (root_ == DEPENDENCY_VERSION) {
            dependencyVersion(builder_, level_ + 1);
        } else if (root_ == DEPLOY) {
            deploy(builder_, level_ + 1);
        } else if (root_ == DEPLOY_KEY) {
            deployKey(builder_, level_ + 1);
        } else if (root_ == DEPLOY_OPTION) {
            deployOption(builder_, level_ + 1);
        } else if (root_ == DEPLOY_VALUE) {
            deployValue(builder_, level_ + 1);
        } else if (root_ == FLAGS) {
            flags(builder_, level_ + 1);
        } else if (root_ == FLAGS_OPTION) {
            flagsOption(builder_, level_ + 1);
        } else if (root_ == FLAVOR) {
            flavor(builder_, level_ + 1);
        } else if (root_ == FLAVOR_KEY) {
            flavorKey(builder_, level_ + 1);
        } else if (root_ == FLAVOR_OPTION) {
            flavorOption(builder_, level_ + 1);
        } else if (root_ == FLAVOR_VALUE) {
            flavorValue(builder_, level_ + 1);
        } else if (root_ == HAS_CONFIGURATION) {
            hasConfiguration(builder_, level_ + 1);
        } else if (root_ == HAS_CONFIGURATION_KEY) {
            hasConfigurationKey(builder_, level_ + 1);
        } else if (root_ == INTERFACES) {
            interfaces(builder_, level_ + 1);
        } else if (root_ == LEFT_CURLY_TOKEN) {
            leftCurlyToken(builder_, level_ + 1);
        } else if (root_ == LEFT_PARENS_TOKEN) {
            leftParensToken(builder_, level_ + 1);
        } else if (root_ == PACKAGE_DEFINITION) {
            packageDefinition(builder_, level_ + 1);
        } else if (root_ == PACKAGE_NAME_VERSION) {
            packageNameVersion(builder_, level_ + 1);
        } else if (root_ == PACKAGE_START_NAME) {
            packageStartName(builder_, level_ + 1);
        } else if (root_ == PACKAGE_VERSION) {
            packageVersion(builder_, level_ + 1);
        } else if (root_ == RIGHT_CURLY_TOKEN) {
            rightCurlyToken(builder_, level_ + 1);
        } else if (root_ == RIGHT_PARENS_TOKEN) {
            rightParensToken(builder_, level_ + 1);
        } else if (root_ == SCOPE) {
            scope(builder_, level_ + 1);
        } else if (root_ == SKOPE_KEY) {
            skopeKey(builder_, level_ + 1);
        } else if (root_ == SOMETHING_ELSE) {
            somethingElse(builder_, level_ + 1);
        } else if (root_ == TARGET) {
            target(builder_, level_ + 1);
        } else if (root_ == TARGET_ATTRIBUTE) {
            targetAttribute(builder_, level_ + 1);
        } else if (root_ == TARGET_ATTRIBUTE_NAME) {
            targetAttributeName(builder_, level_ + 1);
        } else if (root_ == TARGET_ATTRIBUTE_VALUE) {
            targetAttributeValue(builder_, level_ + 1);
        } else if (root_ == TARGETS) {
            targets(builder_, level_ + 1);
        } else {
            // The root marker opens before the first token so the finished root node spans the
            // whole input.
            PsiBuilder.Marker marker_ = builder_.mark();
            // The recover section is closed with TOKEN_ADVANCER, which lets tokens left after the
            // package definition be eaten inside the root node instead of being left outside it;
            // the section name must match on entry and exit.
            GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_RECOVER_", null);
            // Assuming the lexer gives WORD, EQUALS, LEFT_CURLY, RIGHT_CURLY, SEMI_COLIN for 'Pkg
            // = { };', this returns true after all five tokens, with an empty CONFIG_FILE_SECTIONS
            // node inside the PACKAGE_DEFINITION.
            boolean result_ = parse_root_(root_, builder_, level_);
            GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, true, "_SECTION_RECOVER_", GeneratedParserUtilBase.TOKEN_ADVANCER);
            // done is called whatever result_ is, so the caller always gets a root node of the
            // requested type, with any failure shown as error elements inside it.
            marker_.done(root_);
        }
        // getTreeBuilt needs every marker closed; each rule below keeps that by ending each marker
        // it opens with done, drop or rollbackTo.
        ASTNode treeBuilt = builder_.getTreeBuilt();
        // A null tree would break the @NotNull contract of parse, so it becomes an
        // IllegalStateException naming this class and method.
        if (treeBuilt == null) {
            throw new IllegalStateException(String.format("@NotNull method %s.%s must not return null", "com/amazon/intellij/bp/plugin/lang/brazilConfig/parser/BrazilConfigParser", "parse"));
        }
        return treeBuilt;
    }

    /**
     * Protected so a subclass can choose what a full-file parse starts with; root_ is not used
     * here and the input is always read as configFile.
     */
    protected boolean parse_root_(IElementType root_, PsiBuilder builder_, int level_) {
        return configFile(builder_, level_ + 1);
    }

    /**
     * Matches 'build-environment = { attribute* } ;'. The keyword is matched by token text, not by
     * token type, so no dedicated keyword token is needed. The error section labels a failure as
     * '<build environment>' in the expected-token message, and its exit call passes the match
     * result back unchanged for a non-pinned rule.
     */
    public static boolean buildEnvironment(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "buildEnvironment")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<build environment>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "build-environment");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftCurlyToken(builder_, level_ + 1);
        result_ = result_ && buildEnvironment_3(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        // rollbackTo rewinds the lexer to the marker and discards markers made inside it, so
        // configFileSection can try its next alternative starting from the same keyword token.
        if (result_) {
            marker_.done(BUILD_ENVIRONMENT);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Zero or more attributes inside the braces; it always returns true, so '{ }' with nothing
     * inside is accepted.
     */
    private static boolean buildEnvironment_3(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "buildEnvironment_3")) return false;
        // The offset recorded before each try lets the loop detect an attribute that succeeded
        // without consuming input.
        int offset_ = builder_.getCurrentOffset();
        while (true) {
            if (!buildEnvironmentAttribute(builder_, level_ + 1)) break;
            int next_offset_ = builder_.getCurrentOffset();
            // A success that did not move the offset would repeat forever, so
            // empty_element_parsed_guard_ reports it and the loop ends; a full attribute needs
            // four tokens, so this acts only as a safety net.
            if (offset_ == next_offset_) {
                GeneratedParserUtilBase.empty_element_parsed_guard_(builder_, offset_, "buildEnvironment_3");
                break;
            }
            offset_ = next_offset_;
        }
        return true;
    }

    /**
     * Matches 'key = value ;' with a single WORD on each side. For 'a = b;' the node holds
     * BUILD_ENVIRONMENT_ATTRIBUTE_KEY(a), '=', BUILD_ENVIRONMENT_ATTRIBUTE_VALUE(b) and ';'.
     */
    public static boolean buildEnvironmentAttribute(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "buildEnvironmentAttribute")) return false;
        // The WORD precheck returns before any marker is made, so the enclosing loop fails fast on
        // the closing '}'.
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = buildEnvironmentAttributeKey(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && buildEnvironmentAttributeValue(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        // Any missing '=', value or ';' rolls back the key too, so a half-written attribute ends
        // the loop and leaves its tokens for rightCurlyToken to reject.
        if (result_) {
            marker_.done(BUILD_ENVIRONMENT_ATTRIBUTE);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Wraps one WORD token in a BUILD_ENVIRONMENT_ATTRIBUTE_KEY node; once the WORD check passes
     * the consume succeeds, so the rollback branch only keeps the rule shape uniform.
     */
    public static boolean buildEnvironmentAttributeKey(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "buildEnvironmentAttributeKey")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(BUILD_ENVIRONMENT_ATTRIBUTE_KEY);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Same one-WORD shape as the key rule, giving the value its own
     * BUILD_ENVIRONMENT_ATTRIBUTE_VALUE node so key and value can be told apart in the tree.
     */
    public static boolean buildEnvironmentAttributeValue(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "buildEnvironmentAttributeValue")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(BUILD_ENVIRONMENT_ATTRIBUTE_VALUE);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'build-system = type ;' where the type is one WORD, with no braces, unlike
     * build-environment.
     */
    public static boolean buildSystem(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "buildSystem")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<build system>");
        // The keyword is compared by token text; on a miss the remaining '&&' steps are skipped
        // and the marker rolls back.
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "build-system");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && buildSystemType(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(BUILD_SYSTEM);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Wraps the single WORD after 'build-system =' in a BUILD_SYSTEM_TYPE node.
     */
    public static boolean buildSystemType(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "buildSystemType")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(BUILD_SYSTEM_TYPE);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'caching-behavior = { item* } ;', where each item is a key with a parenthesised
     * value list, such as 'k = (a, b);'.
     */
    public static boolean cachingBehavior(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehavior")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<caching behavior>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "caching-behavior");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftCurlyToken(builder_, level_ + 1);
        result_ = result_ && cachingBehavior_3(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(CACHING_BEHAVIOR);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Zero or more caching items; returns true when none match, so an empty block is accepted, and
     * stops if an item succeeds without consuming input.
     */
    private static boolean cachingBehavior_3(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehavior_3")) return false;
        int offset_ = builder_.getCurrentOffset();
        while (true) {
            if (!cachingBehavior_3_0(builder_, level_ + 1)) break;
            int next_offset_ = builder_.getCurrentOffset();
            if (offset_ == next_offset_) {
                GeneratedParserUtilBase.empty_element_parsed_guard_(builder_, offset_, "cachingBehavior_3");
                break;
            }
            offset_ = next_offset_;
        }
        return true;
    }

    /**
     * Extra marker around one item: drop keeps the item's tokens and node but adds no node of its
     * own, and rollbackTo repeats what a failing cachingBehaviorItem already undid, so the tree is
     * the same either way.
     */
    private static boolean cachingBehavior_3_0(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehavior_3_0")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = cachingBehaviorItem(builder_, level_ + 1);
        if (!result_) {
            marker_.rollbackTo();
        } else {
            marker_.drop();
        }
        return result_;
    }

    /**
     * Matches 'key = ( values? ) ;'. For 'k = (a, b);' the item holds CACHING_BEHAVIOR_KEY(k),
     * '=', a LEFT_PARENS_TOKEN node, the value chain for 'a, b', a RIGHT_PARENS_TOKEN node and
     * ';'.
     */
    public static boolean cachingBehaviorItem(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehaviorItem")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = cachingBehaviorKey(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftParensToken(builder_, level_ + 1);
        result_ = result_ && cachingBehaviorItem_3(builder_, level_ + 1);
        result_ = result_ && rightParensToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(CACHING_BEHAVIOR_ITEM);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * The value list is optional, so 'k = ();' is accepted; the result of cachingBehaviorValue is
     * ignored, and a failing attempt has already rolled itself back.
     */
    private static boolean cachingBehaviorItem_3(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehaviorItem_3")) return false;
        cachingBehaviorValue(builder_, level_ + 1);
        return true;
    }

    public static boolean cachingBehaviorKey(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehaviorKey")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(CACHING_BEHAVIOR_KEY);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches WORD followed by an optional ', value', calling itself for each comma. For 'a, b, c'
     * this nests as VALUE(a , VALUE(b , VALUE(c))), one level of recursion per comma, so very long
     * lists are bounded by recursion_guard_.
     */
    public static boolean cachingBehaviorValue(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehaviorValue")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        // cachingBehaviorValue_1 always returns true, so after the first WORD this step cannot
        // fail the value.
        result_ = result_ && cachingBehaviorValue_1(builder_, level_ + 1);
        if (result_) {
            marker_.done(CACHING_BEHAVIOR_VALUE);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Optional tail of a value; always returns true whether or not a comma clause was found.
     */
    private static boolean cachingBehaviorValue_1(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehaviorValue_1")) return false;
        cachingBehaviorValue_1_0(builder_, level_ + 1);
        return true;
    }

    /**
     * Needs both the COMMA and a following value. For a trailing comma in 'a,)' the comma is
     * consumed, the value fails on ')', and rollbackTo puts the comma back; the value then ends at
     * 'a' and rightParensToken meets the comma, so the whole item rolls back.
     */
    private static boolean cachingBehaviorValue_1_0(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "cachingBehaviorValue_1_0")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, COMMA);
        result_ = result_ && cachingBehaviorValue(builder_, level_ + 1);
        if (!result_) {
            marker_.rollbackTo();
        } else {
            marker_.drop();
        }
        return result_;
    }

    /**
     * Plain forwarding rule with no marker or recursion guard; the file node is made by the root
     * marker in parse, so this adds no node of its own.
     */
    static boolean configFile(PsiBuilder builder_, int level_) {
        return packageDefinition(builder_, level_ + 1);
    }

    /**
     * Ordered choice over eleven section rules and a COMMENT token; the first alternative that
     * matches wins, and each failed one has already rolled itself back, so the next starts at the
     * same token.
     */
    public static boolean configFileSection(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "configFileSection")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<config file section>");
        // Each section starts with its own keyword text, or a WORD for dependency types listed in
        // dependencyType, so at most one alternative can match a given keyword.
        result_ = interfaces(builder_, level_ + 1);
        if (!result_) result_ = deploy(builder_, level_ + 1);
        if (!result_) result_ = scope(builder_, level_ + 1);
        if (!result_) result_ = dependencies(builder_, level_ + 1);
        if (!result_) result_ = buildSystem(builder_, level_ + 1);
        if (!result_) result_ = targets(builder_, level_ + 1);
        if (!result_) result_ = buildEnvironment(builder_, level_ + 1);
        if (!result_) result_ = flags(builder_, level_ + 1);
        if (!result_) result_ = flavor(builder_, level_ + 1);
        if (!result_) result_ = hasConfiguration(builder_, level_ + 1);
        if (!result_) result_ = cachingBehavior(builder_, level_ + 1);
        // A COMMENT token is accepted as a section on its own, so comments between sections do not
        // stop the sections loop.
        if (!result_) result_ = GeneratedParserUtilBase.consumeToken(builder_, COMMENT);
        // The CONFIG_FILE_SECTION node wraps whichever alternative matched, so it has one child
        // section node or one COMMENT token.
        if (result_) {
            marker_.done(CONFIG_FILE_SECTION);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Zero or more sections; always returns true and always closes a CONFIG_FILE_SECTIONS node,
     * even when empty, so packageDefinition moves on to its '}'. An unmatched section stops the
     * loop and leaves its tokens for rightCurlyToken in packageDefinition.
     */
    public static boolean configFileSections(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "configFileSections")) return false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<config file sections>");
        int offset_ = builder_.getCurrentOffset();
        while (true) {
            if (!configFileSection(builder_, level_ + 1)) break;
            int next_offset_ = builder_.getCurrentOffset();
            if (offset_ == next_offset_) {
                GeneratedParserUtilBase.empty_element_parsed_guard_(builder_, offset_, "configFileSections");
                break;
            }
            offset_ = next_offset_;
        }
        // done is not conditional here because the loop cannot fail; the node is empty when the
        // first section does not match.
        marker_.done(CONFIG_FILE_SECTIONS);
        // The section is exited with true as its result, since no items is still a valid match.
        GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, true, false, "_SECTION_GENERAL_", null);
        return true;
    }

    /**
     * Matches 'type = { version = list } ;' where the list carries its own ';'. For 'dependencies
     * = { 1.0 = { Foo = 1.2; }; };' the steps are the type keyword, '=', '{', PACKAGE_VERSION(1.0)
     * if the lexer gives 1.0 as a WORD, '=', the DEPENDENCY_LIST '{ Foo = 1.2; };', then '}' and
     * ';'.
     */
    public static boolean dependencies(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependencies")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<dependencies>");
        // dependencyType tries seven keyword texts, so this one rule covers every dependency
        // section kind.
        result_ = dependencyType(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftCurlyToken(builder_, level_ + 1);
        result_ = result_ && packageVersion(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && dependencyList(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(DEPENDENCIES);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Two alternatives: 'name? = version? ;?' or a bare name. The first is tried first, so 'Foo =
     * 1.2;' gives one DEPENDENCY holding name, '=', version and ';'.
     */
    public static boolean dependency(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependency")) return false;
        // Early exit before any marker when neither EQUALS nor WORD is next, as long as
        // replaceVariants reports true; that call also replaces the expected-token text with
        // '<dependency>' for error messages.
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, EQUALS) && !GeneratedParserUtilBase.nextTokenIs(builder_, WORD) && GeneratedParserUtilBase.replaceVariants(builder_, 2, "<dependency>")) {
            return false;
        }
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<dependency>");
        result_ = dependency_0(builder_, level_ + 1);
        // Reached when the first alternative fails, which needs no '=' after the name; 'Bar }'
        // then gives a DEPENDENCY with only DEPENDENCY_PACKAGE_NAME(Bar). A bare name takes no ';'
        // of its own, so 'Bar;' leaves the ';' where no dependency can start.
        if (!result_) result_ = dependencyPackageName(builder_, level_ + 1);
        if (result_) {
            marker_.done(DEPENDENCY);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Only '=' is required here, so name, version and ';' may each be missing. Because the ';' is
     * optional, 'Foo = 1.2 Bar = 2;' splits into two dependencies: 'Foo = 1.2' and 'Bar = 2;'.
     */
    private static boolean dependency_0(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependency_0")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = dependency_0_0(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && dependency_0_2(builder_, level_ + 1);
        result_ = result_ && dependency_0_3(builder_, level_ + 1);
        // On failure the optional name consumed before a missing '=' is rewound, so the bare-name
        // alternative can read it again.
        if (!result_) {
            marker_.rollbackTo();
        } else {
            marker_.drop();
        }
        return result_;
    }

    /**
     * Optional package name; always returns true, so a dependency may begin directly with '='.
     */
    private static boolean dependency_0_0(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependency_0_0")) return false;
        dependencyPackageName(builder_, level_ + 1);
        return true;
    }

    /**
     * Optional version; always returns true, so 'Foo =' followed by '}' is still a dependency.
     */
    private static boolean dependency_0_2(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependency_0_2")) return false;
        dependencyVersion(builder_, level_ + 1);
        return true;
    }

    /**
     * Optional closing ';'; always returns true, and any ';' present is kept in this dependency's
     * node.
     */
    private static boolean dependency_0_3(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependency_0_3")) return false;
        GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        return true;
    }

    /**
     * Matches '{ dependency* } ;', producing the DEPENDENCY_LIST node; the ';' after '}' belongs
     * to the list, so the enclosing dependencies rule needs a second '}' and ';' after it.
     */
    public static boolean dependencyList(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependencyList")) return false;
        // Checks for LEFT_CURLY before making a marker, so a missing list fails without any
        // rollback.
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, LEFT_CURLY)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = leftCurlyToken(builder_, level_ + 1);
        result_ = result_ && dependencyList_1(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(DEPENDENCY_LIST);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Zero or more dependencies, so '{ };' is a valid empty list; the offset check ends the loop
     * if a dependency somehow consumes nothing.
     */
    private static boolean dependencyList_1(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependencyList_1")) return false;
        int offset_ = builder_.getCurrentOffset();
        while (true) {
            if (!dependencyList_1_0(builder_, level_ + 1)) break;
            int next_offset_ = builder_.getCurrentOffset();
            if (offset_ == next_offset_) {
                GeneratedParserUtilBase.empty_element_parsed_guard_(builder_, offset_, "dependencyList_1");
                break;
            }
            offset_ = next_offset_;
        }
        return true;
    }

    /**
     * The extra marker is dropped on success and adds no node; the DEPENDENCY node comes from the
     * dependency rule itself.
     */
    private static boolean dependencyList_1_0(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependencyList_1_0")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = dependency(builder_, level_ + 1);
        if (!result_) {
            marker_.rollbackTo();
        } else {
            marker_.drop();
        }
        return result_;
    }

    /**
     * Single WORD wrapped as DEPENDENCY_PACKAGE_NAME; used both as the optional name of 'name =
     * version' and as the whole of a bare-name dependency.
     */
    public static boolean dependencyPackageName(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependencyPackageName")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(DEPENDENCY_PACKAGE_NAME);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Tries seven keyword texts in order and wraps the first match in a DEPENDENCY_TYPE node; the
     * texts are all different, so order only decides how many tries are made.
     */
    public static boolean dependencyType(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependencyType")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<dependency type>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "dependencies");
        if (!result_) result_ = GeneratedParserUtilBase.consumeToken(builder_, "runtime-dependencies");
        if (!result_) result_ = GeneratedParserUtilBase.consumeToken(builder_, "test-dependencies");
        if (!result_) result_ = GeneratedParserUtilBase.consumeToken(builder_, "build-tools");
        if (!result_) result_ = GeneratedParserUtilBase.consumeToken(builder_, "resolves-conflict-dependencies");
        if (!result_) result_ = GeneratedParserUtilBase.consumeToken(builder_, "remove-dependencies");
        if (!result_) result_ = GeneratedParserUtilBase.consumeToken(builder_, "rebuild-when-dependency-changes");
        // Only one keyword is consumed on success, as each failed consumeToken leaves the position
        // unchanged.
        if (result_) {
            marker_.done(DEPENDENCY_TYPE);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Single WORD after '=' in a dependency, wrapped as DEPENDENCY_VERSION.
     */
    public static boolean dependencyVersion(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "dependencyVersion")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(DEPENDENCY_VERSION);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'deploy = { option* } ;' where each option is 'key = value ;'; an empty block is
     * accepted.
     */
    public static boolean deploy(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "deploy")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<deploy>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "deploy");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftCurlyToken(builder_, level_ + 1);
        result_ = result_ && deploy_3(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(DEPLOY);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Zero or more deploy options; returns true even when none match and ends the loop on any
     * option that consumes nothing.
     */
    private static boolean deploy_3(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "deploy_3")) return false;
        int offset_ = builder_.getCurrentOffset();
        while (true) {
            if (!deployOption(builder_, level_ + 1)) break;
            int next_offset_ = builder_.getCurrentOffset();
            if (offset_ == next_offset_) {
                GeneratedParserUtilBase.empty_element_parsed_guard_(builder_, offset_, "deploy_3");
                break;
            }
            offset_ = next_offset_;
        }
        return true;
    }

    /**
     * Single WORD wrapped as DEPLOY_KEY, the left side of a deploy option.
     */
    public static boolean deployKey(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "deployKey")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(DEPLOY_KEY);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'key = value ;' with one WORD each side; for 'x = y;' the node holds DEPLOY_KEY(x),
     * '=', DEPLOY_VALUE(y) and ';', and any missing part rolls back the key as well.
     */
    public static boolean deployOption(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "deployOption")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = deployKey(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && deployValue(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(DEPLOY_OPTION);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Single WORD wrapped as DEPLOY_VALUE, the right side of a deploy option.
     */
    public static boolean deployValue(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "deployValue")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(DEPLOY_VALUE);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'flags = ( option ) ;' with exactly one option in the parentheses: 'flags = (a);'
     * matches, while 'flags = (a b);' fails at rightParensToken and the whole section rolls back.
     */
    public static boolean flags(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "flags")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<flags>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "flags");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftParensToken(builder_, level_ + 1);
        result_ = result_ && flagsOption(builder_, level_ + 1);
        result_ = result_ && rightParensToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(FLAGS);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Single WORD wrapped as FLAGS_OPTION, the only item the flags section allows.
     */
    public static boolean flagsOption(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "flagsOption")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(FLAGS_OPTION);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'flavors = { option* } ;'; the keyword text is 'flavors' while the node type is
     * FLAVOR.
     */
    public static boolean flavor(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "flavor")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<flavor>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "flavors");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftCurlyToken(builder_, level_ + 1);
        result_ = result_ && flavor_3(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(FLAVOR);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Zero or more flavor options; returns true even for an empty block and stops on an option
     * that consumes nothing.
     */
    private static boolean flavor_3(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "flavor_3")) return false;
        int offset_ = builder_.getCurrentOffset();
        while (true) {
            if (!flavorOption(builder_, level_ + 1)) break;
            int next_offset_ = builder_.getCurrentOffset();
            if (offset_ == next_offset_) {
                GeneratedParserUtilBase.empty_element_parsed_guard_(builder_, offset_, "flavor_3");
                break;
            }
            offset_ = next_offset_;
        }
        return true;
    }

    /**
     * Single WORD wrapped as FLAVOR_KEY, the left side of a flavor option.
     */
    public static boolean flavorKey(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "flavorKey")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(FLAVOR_KEY);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'key = value ;' inside a flavors block, with one WORD each side.
     */
    public static boolean flavorOption(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "flavorOption")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = flavorKey(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && flavorValue(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(FLAVOR_OPTION);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Single WORD wrapped as FLAVOR_VALUE, the right side of a flavor option.
     */
    public static boolean flavorValue(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "flavorValue")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(FLAVOR_VALUE);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'hasConfiguration = key ;' with no braces; the keyword text must match this
     * mixed-case form.
     */
    public static boolean hasConfiguration(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "hasConfiguration")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<has configuration>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "hasConfiguration");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && hasConfigurationKey(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(HAS_CONFIGURATION);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Single WORD wrapped as HAS_CONFIGURATION_KEY, the value of the hasConfiguration section.
     */
    public static boolean hasConfigurationKey(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "hasConfigurationKey")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(HAS_CONFIGURATION_KEY);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'interfaces = ( version ) ;'. Unlike other rules, the parentheses are consumed as
     * raw tokens, so no LEFT_PARENS_TOKEN or RIGHT_PARENS_TOKEN nodes appear under INTERFACES.
     */
    public static boolean interfaces(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "interfaces")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<interfaces>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "interfaces");
        // consumeTokens with pin 0 needs each listed token in order; any tokens it took before a
        // miss are undone by this rule's rollbackTo.
        result_ = result_ && GeneratedParserUtilBase.consumeTokens(builder_, 0, EQUALS, LEFT_PARENS);
        // Exactly one version WORD is allowed; a second WORD makes the following RIGHT_PARENS
        // check fail.
        result_ = result_ && packageVersion(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeTokens(builder_, 0, RIGHT_PARENS, SEMI_COLIN);
        if (result_) {
            marker_.done(INTERFACES);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Wraps one LEFT_CURLY token in a LEFT_CURLY_TOKEN node; block rules call this rather than
     * consuming the raw token, so each opening brace is its own element in the tree.
     */
    public static boolean leftCurlyToken(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "leftCurlyToken")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, LEFT_CURLY)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, LEFT_CURLY);
        if (result_) {
            marker_.done(LEFT_CURLY_TOKEN);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Wraps one LEFT_PARENS token in a LEFT_PARENS_TOKEN node, as used by flags and caching items.
     */
    public static boolean leftParensToken(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "leftParensToken")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, LEFT_PARENS)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, LEFT_PARENS);
        if (result_) {
            marker_.done(LEFT_PARENS_TOKEN);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Top rule of a file: 'name = { sections } ;'. Sections always succeed, so a failure here
     * comes from the name, '=', '{', '}' or the final ';', and rolls back the whole definition.
     */
    public static boolean packageDefinition(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "packageDefinition")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = packageStartName(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftCurlyToken(builder_, level_ + 1);
        // Because the sections loop never fails, an unrecognised section shows up as a missing '}'
        // reported by rightCurlyToken.
        result_ = result_ && configFileSections(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(PACKAGE_DEFINITION);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Single WORD wrapped as PACKAGE_NAME_VERSION, the heading of a target entry.
     */
    public static boolean packageNameVersion(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "packageNameVersion")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(PACKAGE_NAME_VERSION);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Single WORD wrapped as PACKAGE_START_NAME, the name that opens the package definition.
     */
    public static boolean packageStartName(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "packageStartName")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(PACKAGE_START_NAME);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Single WORD wrapped as PACKAGE_VERSION; used inside interfaces parentheses and before the
     * '=' of a dependencies block.
     */
    public static boolean packageVersion(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "packageVersion")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(PACKAGE_VERSION);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Wraps one RIGHT_CURLY token in a RIGHT_CURLY_TOKEN node; the WORD-free precheck lets it fail
     * without a marker when the block was not fully read.
     */
    public static boolean rightCurlyToken(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "rightCurlyToken")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, RIGHT_CURLY)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, RIGHT_CURLY);
        if (result_) {
            marker_.done(RIGHT_CURLY_TOKEN);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Wraps one RIGHT_PARENS token in a RIGHT_PARENS_TOKEN node, closing flags and caching item
     * lists.
     */
    public static boolean rightParensToken(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "rightParensToken")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, RIGHT_PARENS)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, RIGHT_PARENS);
        if (result_) {
            marker_.done(RIGHT_PARENS_TOKEN);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'scope = key ;' where the key is one WORD parsed by skopeKey.
     */
    public static boolean scope(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "scope")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<scope>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "scope");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && skopeKey(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(SCOPE);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Single WORD wrapped as SKOPE_KEY, the value of a scope section.
     */
    public static boolean skopeKey(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "skopeKey")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(SKOPE_KEY);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches one COMMA or one PLUS_EQUALS token as a SOMETHING_ELSE node; no other rule here
     * calls it, so it is reached only when parse starts at that element type.
     */
    public static boolean somethingElse(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "somethingElse")) return false;
        // Early exit before any marker when neither token is next, provided replaceVariants
        // reports true; that call also sets '<something else>' as the expected-token text.
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, COMMA) && !GeneratedParserUtilBase.nextTokenIs(builder_, PLUS_EQUALS) && GeneratedParserUtilBase.replaceVariants(builder_, 2, "<something else>")) {
            return false;
        }
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<something else>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, COMMA);
        if (!result_) result_ = GeneratedParserUtilBase.consumeToken(builder_, PLUS_EQUALS);
        if (result_) {
            marker_.done(SOMETHING_ELSE);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }

    /**
     * Matches 'name = { attribute* } ;'. For 'app = { x = y; };' the node holds
     * PACKAGE_NAME_VERSION(app), '=', the braces and one TARGET_ATTRIBUTE.
     */
    public static boolean target(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "target")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = packageNameVersion(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftCurlyToken(builder_, level_ + 1);
        result_ = result_ && target_3(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(TARGET);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Zero or more target attributes; returns true for an empty block and stops on an attribute
     * that consumes nothing.
     */
    private static boolean target_3(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "target_3")) return false;
        int offset_ = builder_.getCurrentOffset();
        while (true) {
            if (!targetAttribute(builder_, level_ + 1)) break;
            int next_offset_ = builder_.getCurrentOffset();
            if (offset_ == next_offset_) {
                GeneratedParserUtilBase.empty_element_parsed_guard_(builder_, offset_, "target_3");
                break;
            }
            offset_ = next_offset_;
        }
        return true;
    }

    /**
     * Matches 'name = value ;' inside a target, with one WORD each side; any missing part rolls
     * back the name as well.
     */
    public static boolean targetAttribute(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "targetAttribute")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = targetAttributeName(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && targetAttributeValue(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(TARGET_ATTRIBUTE);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Single WORD wrapped as TARGET_ATTRIBUTE_NAME, the left side of a target attribute.
     */
    public static boolean targetAttributeName(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "targetAttributeName")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(TARGET_ATTRIBUTE_NAME);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Single WORD wrapped as TARGET_ATTRIBUTE_VALUE, the right side of a target attribute.
     */
    public static boolean targetAttributeValue(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "targetAttributeValue")) return false;
        if (!GeneratedParserUtilBase.nextTokenIs(builder_, WORD)) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        result_ = GeneratedParserUtilBase.consumeToken(builder_, WORD);
        if (result_) {
            marker_.done(TARGET_ATTRIBUTE_VALUE);
        } else {
            marker_.rollbackTo();
        }
        return result_;
    }

    /**
     * Matches 'targets = { target } ;' with exactly one target between the braces; a second target
     * leaves its WORD where rightCurlyToken expects '}', and the whole section rolls back.
     */
    public static boolean targets(PsiBuilder builder_, int level_) {
        if (!GeneratedParserUtilBase.recursion_guard_(builder_, level_, "targets")) return false;
        boolean result_ = false;
        PsiBuilder.Marker marker_ = builder_.mark();
        GeneratedParserUtilBase.enterErrorRecordingSection(builder_, level_, "_SECTION_GENERAL_", "<targets>");
        result_ = GeneratedParserUtilBase.consumeToken(builder_, "targets");
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, EQUALS);
        result_ = result_ && leftCurlyToken(builder_, level_ + 1);
        result_ = result_ && target(builder_, level_ + 1);
        result_ = result_ && rightCurlyToken(builder_, level_ + 1);
        result_ = result_ && GeneratedParserUtilBase.consumeToken(builder_, SEMI_COLIN);
        if (result_) {
            marker_.done(TARGETS);
        } else {
            marker_.rollbackTo();
        }
        result_ = GeneratedParserUtilBase.exitErrorRecordingSection(builder_, level_, result_, false, "_SECTION_GENERAL_", null);
        return result_;
    }
}
