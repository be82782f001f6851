/*
 * Declares a single resolve operation producing LibraryDataEx from a context, parameters and
 * events.
 */
package com.amazon.intellij.bp.plugin.plugin.cache;

public interface LibraryDataResolverEx {
    public LibraryDataEx resolve(ResolvingContext resolveContext, LibraryDataResolverParameters parameters, ResolveEvents events);

}
