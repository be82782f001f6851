// IDEA host stand-in: PsiBuilderImpl, lexes the whole text, records the parser's markers and builds the ASTNode tree
// (white space and comments are skipped for the parser but kept in the tree, outside the nodes that start or end next to them).
package com.intellij.lang.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Builds the tree as the platform's builder does, but getTreeBuilt places every node's edges by
 * one fixed rule, with no per-marker edge binders; the platform's default binders also leave white
 * space and comments outside a node.
 */
public class PsiBuilderImpl implements PsiBuilder {
    private final CharSequence text;
    private final TokenSet whiteSpaces;
    private final TokenSet comments;
    private final List<IElementType> types = new ArrayList<IElementType>();
    private final List<int[]> ranges = new ArrayList<int[]>();
    private final List<Item> production = new ArrayList<Item>();
    private int current;

    public PsiBuilderImpl(ParserDefinition definition, Lexer lexer, CharSequence text) {
        this.text = text;
        this.whiteSpaces = definition.getWhitespaceTokens();
        this.comments = definition.getCommentTokens();
        lexer.start(text);
        while (lexer.getTokenType() != null) {
            types.add(lexer.getTokenType());
            ranges.add(new int[] {lexer.getTokenStart(), lexer.getTokenEnd()});
            lexer.advance();
        }
    }

    private boolean isSkipped(int lexeme) {
        return whiteSpaces.contains(types.get(lexeme)) || comments.contains(types.get(lexeme));
    }

    private void skipWhiteSpace() {
        while (current < types.size() && isSkipped(current)) {
            current++;
        }
    }

    private int startOf(int lexeme) {
        return lexeme < types.size() ? ranges.get(lexeme)[0] : text.length();
    }

    @Override
    public IElementType getTokenType() {
        skipWhiteSpace();
        return current < types.size() ? types.get(current) : null;
    }

    @Override
    public String getTokenText() {
        if (getTokenType() == null) {
            return null;
        }
        int[] range = ranges.get(current);
        return text.subSequence(range[0], range[1]).toString();
    }

    @Override
    public void advanceLexer() {
        if (getTokenType() != null) {
            current++;
        }
    }

    @Override
    public boolean eof() {
        return getTokenType() == null;
    }

    @Override
    public int getCurrentOffset() {
        skipWhiteSpace();
        return startOf(current);
    }

    @Override
    public Marker mark() {
        if (!production.isEmpty()) {
            skipWhiteSpace();
        }
        StartMarker marker = new StartMarker(current);
        production.add(marker);
        return marker;
    }

    @Override
    public void error(String messageText) {
        mark().error(messageText);
    }

    @Override
    public ASTNode getTreeBuilt() {
        if (production.isEmpty() || ((StartMarker) production.get(0)).done == null) {
            throw new IllegalStateException("The root marker is not done");
        }
        StartMarker root = (StartMarker) production.get(0);
        // place the markers' edges: a node neither starts nor ends with white space or comments; the root holds all
        int previous = 0;
        for (Item item : production) {
            int lexeme = item.lexeme;
            if (item instanceof StartMarker) {
                StartMarker start = (StartMarker) item;
                if (start.done == null) {
                    throw new IllegalStateException("Marker not done at lexeme " + start.lexeme);
                }
                lexeme = start == root ? 0 : lexeme;
                while (start != root && lexeme < start.done.lexeme && isSkipped(lexeme)) {
                    lexeme++;
                }
            } else {
                DoneMarker done = (DoneMarker) item;
                lexeme = done.start == root ? types.size() : lexeme;
                while (done.start != root && lexeme > done.start.edge && isSkipped(lexeme - 1)) {
                    lexeme--;
                }
            }
            item.edge = previous = Math.max(lexeme, previous);
        }
        Deque<List<ASTNode>> open = new ArrayDeque<List<ASTNode>>();
        ASTNode rootNode = null;
        int lexeme = 0;
        for (Item item : production) {
            for (; lexeme < item.edge; lexeme++) {
                int[] range = ranges.get(lexeme);
                open.peek().add(new ASTNode(types.get(lexeme), text, range[0], range[1], true, null));
            }
            if (item instanceof StartMarker) {
                open.push(new ArrayList<ASTNode>());
                continue;
            }
            DoneMarker done = (DoneMarker) item;
            List<ASTNode> children = open.pop();
            int start = startOf(done.start.edge);
            int end = done.edge > done.start.edge ? ranges.get(done.edge - 1)[1] : start;
            ASTNode node = new ASTNode(done.type, text, start, end, done.collapse, done.errorMessage);
            if (!done.collapse) {
                for (ASTNode child : children) {
                    node.addChild(child);
                }
            }
            if (done.start == root) {
                rootNode = node;
                break;
            }
            open.peek().add(node);
        }
        return rootNode;
    }

    private abstract static class Item {
        int lexeme;
        int edge;
    }

    private final class StartMarker extends Item implements Marker {
        DoneMarker done;

        StartMarker(int lexeme) {
            this.lexeme = lexeme;
        }

        private void close(DoneMarker marker, int index) {
            if (done != null) {
                throw new IllegalStateException("Marker already done");
            }
            for (int i = index - 1; index == production.size() && production.get(i) != this; i--) {
                if (production.get(i) instanceof StartMarker && ((StartMarker) production.get(i)).done == null) {
                    throw new IllegalStateException("Another not done marker added after this one. Must be done before this.");
                }
            }
            done = marker;
            production.add(index, marker);
        }

        @Override
        public Marker precede() {
            StartMarker marker = new StartMarker(lexeme);
            production.add(production.indexOf(this), marker);
            return marker;
        }

        @Override
        public void drop() {
            production.remove(this);
        }

        @Override
        public void rollbackTo() {
            current = lexeme;
            int index = production.indexOf(this);
            production.subList(index, production.size()).clear();
        }

        @Override
        public void done(IElementType type) {
            close(new DoneMarker(this, current, type, null, false), production.size());
        }

        @Override
        public void collapse(IElementType type) {
            close(new DoneMarker(this, current, type, null, true), production.size());
        }

        @Override
        public void doneBefore(IElementType type, Marker before) {
            StartMarker other = (StartMarker) before;
            close(new DoneMarker(this, other.lexeme, type, null, false), production.indexOf(other));
        }

        @Override
        public void error(String message) {
            close(new DoneMarker(this, current, TokenType.ERROR_ELEMENT, message, false), production.size());
        }
    }

    private static final class DoneMarker extends Item {
        final StartMarker start;
        final IElementType type;
        final String errorMessage;
        final boolean collapse;

        DoneMarker(StartMarker start, int lexeme, IElementType type, String errorMessage, boolean collapse) {
            this.start = start;
            this.lexeme = lexeme;
            this.type = type;
            this.errorMessage = errorMessage;
            this.collapse = collapse;
        }
    }
}
