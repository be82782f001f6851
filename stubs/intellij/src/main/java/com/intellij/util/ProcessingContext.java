// IDEA host stand-in: ProcessingContext, the state shared by a pattern match and the provider it selects (none here).
package com.intellij.util;

/**
 * Empty here, unlike IDEA's ProcessingContext, which stores values under keys.
 */
public class ProcessingContext {
}
