/*
 * Unchecked exception type with no fields or message of its own.
 */
package com.amazon.intellij.bp.plugin.plugin;

public class CancelCachingException extends RuntimeException
{
}
