/*
 * Mutable holder for one untyped result, null until set.
 */
package net.rentarex;

/**
 * The result is null when the context has no callback, and it is passed to onSuccess as is.
 */
public class ParseResult {
    public Object result;
}
