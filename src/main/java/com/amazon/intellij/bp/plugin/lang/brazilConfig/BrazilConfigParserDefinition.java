/*
 * Connects the Config language to the IDE's parsing. It supplies the hand-written lexer wrapped in
 * the flex adapter, the generated parser, the root node type, the white space and comment token
 * sets the builder hides from the parser, and factories that turn parsed nodes into PSI elements
 * and the root into a BrazilConfigFile.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig;

import com.amazon.intellij.bp.plugin.lang.brazilConfig.parser.BrazilConfigParser;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigFile;
import com.amazon.intellij.bp.plugin.lang.brazilConfig.psi.BrazilConfigTypes;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.FlexAdapter;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

import java.io.Reader;

import org.jetbrains.annotations.NotNull;

public class BrazilConfigParserDefinition implements ParserDefinition {
    /**
     * Tokens in these two sets are skipped by the builder, so grammar rules never see white space
     * or # comments; GeneratedParserUtilBase relies on this when it calls eof to move to the next
     * real token.
     */
    public static final TokenSet WHITE_SPACES = TokenSet.create(TokenType.WHITE_SPACE);
    public static final TokenSet COMMENTS = TokenSet.create(BrazilConfigTypes.COMMENT);

    public static final IFileElementType FILE = new IFileElementType(BrazilConfigLanguage.INSTANCE);

    @NotNull
    @Override
    public Lexer createLexer(Project project) {
        // The lexer takes its text only from reset, so no reader is needed and null is passed.
        return new FlexAdapter(new BrazilConfigLexer((Reader) null));
    }

    @Override
    public PsiParser createParser(Project project) {
        return new BrazilConfigParser();
    }

    @Override
    public IFileElementType getFileNodeType() {
        return FILE;
    }

    @NotNull
    @Override
    public TokenSet getWhitespaceTokens() {
        return WHITE_SPACES;
    }

    @NotNull
    @Override
    public TokenSet getCommentTokens() {
        return COMMENTS;
    }

    @NotNull
    @Override
    public TokenSet getStringLiteralElements() {
        // No token type is treated as a string literal, so quoted WORD tokens get no string
        // handling.
        return TokenSet.EMPTY;
    }

    @NotNull
    @Override
    public PsiElement createElement(ASTNode node) {
        return BrazilConfigTypes.Factory.createElement(node);
    }

    @Override
    public PsiFile createFile(FileViewProvider viewProvider) {
        return new BrazilConfigFile(viewProvider);
    }

    @Override
    public SpaceRequirements spaceExistanceTypeBetweenTokens(ASTNode left, ASTNode right) {
        // Any two tokens may touch or be separated by spaces; no pair needs a space between them.
        return SpaceRequirements.MAY;
    }
}
