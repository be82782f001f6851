/*
 * Each builder has one ErrorState, kept in a weak map. adapt_builder_ starts a fresh state, every
 * token test adds an expected variant at the current offset, and error recording sections push a
 * frame on entry and pop it on exit, so enter and exit must be called in nested pairs. The section
 * given an eatMore parser acts as the root: on exit it wraps all remaining input in one error
 * element and drops the builder's state.
 */
package com.amazon.intellij.bp.plugin.lang.brazilConfig.parser;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.WeakHashMap;

/**
 * The runtime the generated {@link BrazilConfigParser} calls (Grammar-Kit conventions): token matching that records
 * what was expected where, error recording sections, and the root section that turns the unparsed rest of the file
 * into an error element saying what was expected at the furthest point reached and what was found there.
 */
public class GeneratedParserUtilBase {
    public interface Parser {
        boolean parse(PsiBuilder builder_, int level_);
    }

    /**
     * Advances one token per call and fails at end of input; passed as eatMore, it makes the loop
     * in eatUnparsedRest consume everything that is left.
     */
    public static final Parser TOKEN_ADVANCER = new Parser() {
        @Override
        public boolean parse(PsiBuilder builder_, int level_) {
            if (builder_.eof()) return false;
            builder_.advanceLexer();
            return true;
        }
    };

    private static final int MAX_RECURSION_LEVEL = 1000;

    /**
     * Weak keys let a builder's state be collected once the builder is gone, even if parsing never
     * reaches the root exit; the synchronized wrapper lets parses on different threads share the
     * map.
     */
    private static final Map<PsiBuilder, ErrorState> STATES =
            Collections.synchronizedMap(new WeakHashMap<PsiBuilder, ErrorState>());

    /**
     * Replaces any state left on this builder so that variants from an earlier parse are not mixed
     * in; the root type and parser are not used.
     */
    public static PsiBuilder adapt_builder_(IElementType root, PsiBuilder builder, PsiParser parser) {
        STATES.put(builder, new ErrorState());
        return builder;
    }

    public static boolean recursion_guard_(PsiBuilder builder_, int level_, String funcName_) {
        // Level 1000 is still accepted and 1001 is the first refused; the false result makes the
        // calling rule fail instead of recursing further.
        if (level_ > MAX_RECURSION_LEVEL) {
            builder_.error("Maximum recursion level (" + MAX_RECURSION_LEVEL + ") reached in '" + funcName_ + "'");
            return false;
        }
        return true;
    }

    /**
     * Always records an error and returns false, so the caller treats the empty match as a
     * failure.
     */
    public static boolean empty_element_parsed_guard_(PsiBuilder builder_, int offset_, String funcName_) {
        builder_.error("Empty element parsed in '" + funcName_ + "' at offset " + offset_);
        return false;
    }

    public static boolean nextTokenIs(PsiBuilder builder_, IElementType token) {
        // The token is recorded as expected whether or not it matches, so every test adds to the
        // message that would be shown if parsing fails at this offset.
        addVariant(builder_, token.toString());
        return builder_.getTokenType() == token;
    }

    public static boolean consumeToken(PsiBuilder builder_, IElementType token) {
        addVariant(builder_, token.toString());
        if (builder_.getTokenType() == token) {
            builder_.advanceLexer();
            return true;
        }
        return false;
    }

    /** Consumes the current token if its text is {@code text} (the grammar's keywords are WORD tokens). */
    public static boolean consumeToken(PsiBuilder builder_, String text) {
        addVariant(builder_, text);
        // A null token type means end of input, so the text can never match there.
        if (builder_.getTokenType() != null && text.equals(builder_.getTokenText())) {
            builder_.advanceLexer();
            return true;
        }
        return false;
    }

    /** Consumes the tokens in sequence; the grammar never pins them ({@code pin} 0), so it stops at the first missing. */
    public static boolean consumeTokens(PsiBuilder builder_, int pin, IElementType... tokens) {
        // The pin is ignored; tokens before the first missing one stay consumed. For { then } on
        // the input "{ x", the brace is consumed and the call returns false at x.
        for (IElementType token : tokens) {
            if (!consumeToken(builder_, token)) return false;
        }
        return true;
    }

    /** Replaces the last {@code variantCount} expected variants by the rule's name. */
    public static boolean replaceVariants(PsiBuilder builder_, int variantCount, String frameName) {
        ErrorState state = state(builder_);
        // truncate clamps at zero, so dropping more variants than exist clears them all.
        state.truncate(state.variants.size() - variantCount);
        addVariant(builder_, frameName);
        return true;
    }

    public static void enterErrorRecordingSection(PsiBuilder builder_, int level, String sectionType, String frameName) {
        ErrorState state = state(builder_);
        // eof skips white space and comments first, so the frame records the offset of the next
        // real token, the same offset addVariant records; the offset comparison on exit depends on
        // this.
        builder_.eof(); // skip white space and comments
        state.frames.push(new Frame(builder_.getCurrentOffset(), frameName, state.variants.size()));
    }

    public static boolean exitErrorRecordingSection(PsiBuilder builder_, int level, boolean result, boolean pinned,
                                                    String sectionType, Parser eatMore) {
        ErrorState state = state(builder_);
        // Pops without checking, so every exit needs a matching earlier enter.
        Frame frame = state.frames.pop();
        builder_.eof();
        int offset = builder_.getCurrentOffset();
        // a named rule that failed where it started is expected as a whole rather than by its alternatives
        if (!result && !pinned && offset == frame.offset && state.lastExpectedOffset == frame.offset
                && frame.name != null && state.variants.size() - frame.variantCount > 1) {
            // For example, a named rule that tried WORD and '(' at offset 10 and consumed nothing
            // has its two variants replaced by its own name; the offset checks make sure nothing
            // was expected further along, and with a single variant the token itself is kept.
            state.truncate(frame.variantCount);
            addVariant(builder_, frame.name);
        }
        // Only the root section passes eatMore; its state is removed whether or not any input was
        // left over.
        if (eatMore != null) {
            if (!builder_.eof()) {
                eatUnparsedRest(builder_, state, level, eatMore);
            }
            STATES.remove(builder_);
        }
        return result;
    }

    private static void eatUnparsedRest(PsiBuilder builder_, ErrorState state, int level, Parser eatMore) {
        // The error is reported at the furthest offset where anything was expected, or at the
        // current offset if that is further: if a token was expected at 40 but parsing backed up
        // to 25, the message uses what was expected at 40.
        int errorOffset = Math.max(state.lastExpectedOffset, builder_.getCurrentOffset());
        String expected = state.expectedText(errorOffset);
        String found = null;
        // One marker spans all the remaining tokens, so they become a single error element.
        PsiBuilder.Marker error = builder_.mark();
        do {
            // found names the first token at or past the error offset; tokens eaten before that
            // point are swallowed without being named.
            if (found == null && !builder_.eof() && builder_.getCurrentOffset() >= errorOffset) {
                found = "'" + builder_.getTokenText() + "'";
            }
        } while (eatMore.parse(builder_, level + 1));
        // With nothing expected at that offset, only what was found is named; otherwise the
        // message reads like "';' or WORD expected, got 'x'".
        if (expected.isEmpty()) {
            error.error(found == null ? "unexpected end of file" : "unexpected " + found);
        } else {
            error.error(expected + " expected, " + (found == null ? "unexpected end of file" : "got " + found));
        }
    }

    private static ErrorState state(PsiBuilder builder_) {
        // Creates a state on demand, so helpers called before adapt_builder_ still have somewhere
        // to record.
        ErrorState state = STATES.get(builder_);
        if (state == null) {
            state = new ErrorState();
            STATES.put(builder_, state);
        }
        return state;
    }

    private static void addVariant(PsiBuilder builder_, String text) {
        ErrorState state = state(builder_);
        builder_.eof(); // skip white space and comments
        int offset = builder_.getCurrentOffset();
        state.variants.add(new Variant(offset, text));
        // Only the furthest offset is kept, so backing up never lowers it.
        state.lastExpectedOffset = Math.max(state.lastExpectedOffset, offset);
    }

    /**
     * One expected token text or rule name and the offset where it was expected.
     */
    private static class Variant {
        final int offset;
        final String text;

        Variant(int offset, String text) {
            this.offset = offset;
            this.text = text;
        }
    }

    /**
     * The offset where a section began, after skipping white space, its rule name, and how many
     * variants existed at entry, which is the point that truncate rolls back to.
     */
    private static class Frame {
        final int offset;
        final String name;
        final int variantCount;

        Frame(int offset, String name, int variantCount) {
            this.offset = offset;
            this.name = name;
            this.variantCount = variantCount;
        }
    }

    private static class ErrorState {
        final List<Variant> variants = new ArrayList<Variant>();
        final Deque<Frame> frames = new ArrayDeque<Frame>();
        /**
         * -1 until the first variant is recorded.
         */
        int lastExpectedOffset = -1;

        void truncate(int size) {
            // Clearing the subList view removes the tail of the list in place.
            variants.subList(Math.max(size, 0), variants.size()).clear();
        }

        /** "A, B or C" for the variants expected at {@code offset}; names and words plain, other texts quoted. */
        String expectedText(int offset) {
            // The TreeSet sorts the texts and removes duplicates: the variants WORD, ';' and
            // dependency at one offset give "';', WORD or dependency", because the quote character
            // sorts before capitals and capitals sort before lower case.
            TreeSet<String> texts = new TreeSet<String>();
            for (Variant variant : variants) {
                if (variant.offset == offset) {
                    char c = variant.text.charAt(0);
                    // Texts starting with '<' or an identifier character are rule names or words
                    // and stay plain; punctuation is wrapped in quotes.
                    texts.add(c == '<' || Character.isJavaIdentifierStart(c) ? variant.text : "'" + variant.text + "'");
                }
            }
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String text : texts) {
                // Items are separated by commas, and " or " goes before the last one; a single
                // item gets no separator.
                if (i > 0) sb.append(i == texts.size() - 1 ? " or " : ", ");
                sb.append(text);
                i++;
            }
            return sb.toString();
        }
    }
}
