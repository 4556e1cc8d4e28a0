/*
 * Extension value compared by its exact text. The public constructor rejects text without a
 * leading dot. The private one builds NONE, the only instance without that dot.
 */
package jp.melberen.treno.metadata;

import java.io.Serializable;

import jp.melberen.treno.exception.InvalidActionSuffixException;

/**
 * The extension of a path, such as ".rn"; equal by text.
 */
public class Suffix implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    /** No extension. */
    public static final Suffix NONE = new Suffix();

    private final String text;

    private Suffix() {
        this.text = "";
    }

    public Suffix(String text) throws InvalidActionSuffixException {
        // ".rn" passes and "rn" throws; a null text fails with NullPointerException here instead.
        if (!text.startsWith(".")) {
            throw new InvalidActionSuffixException();
        }
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        // Case-sensitive, so ".RN" is not ".rn", and a request for "/calc/add.RN" passes through
        // the filter.
        return other instanceof Suffix && ((Suffix) other).text.equals(text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
