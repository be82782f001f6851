// Brazil libraries replacement: what a recipe gets besides the package: the recipe's extra text
// (the part after the recipe name, as in "ideasrc.+BrazilPathLib"), null when none.
package com.amazon.brazil.path;

public class PathContext {
    private final String extra;

    PathContext(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
