/*
 * Static null check that throws AssertionFailedException carrying the given name when the argument
 * is null; the class is not instantiable.
 */
package jp.melberen.treno.util;

import jp.melberen.treno.exception.AssertionFailedException;

/**
 * Assertion
 */
public class Assertion {

    private Assertion() {
    }

    public static void notNull(Object anObject, String name)
            throws AssertionFailedException {
        if (anObject == null) {
            throw new AssertionFailedException(name);
        }
    }
}
