// IDEA host stand-in: TokenSet, a set of element types.
package com.intellij.psi.tree;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Membership only; IDEA's also offers orSet and andSet.
 */
public class TokenSet {
    public static final TokenSet EMPTY = new TokenSet();

    private final Set<IElementType> types;

    private TokenSet(IElementType... types) {
        this.types = new HashSet<IElementType>(Arrays.asList(types));
    }

    public static TokenSet create(IElementType... types) {
        return new TokenSet(types);
    }

    public boolean contains(IElementType type) {
        return types.contains(type);
    }
}
