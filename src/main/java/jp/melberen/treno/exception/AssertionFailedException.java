/*
 * Carries only the name of the required value that was missing; that name is the single message
 * arg, matching the one %s in the key.
 */
package jp.melberen.treno.exception;

/**
 * A required value is missing.
 */
public class AssertionFailedException extends RenoException {
    private static final long serialVersionUID = 1L;

    private final String name;

    public AssertionFailedException(String name) {
        this.name = name;
    }

    @Override
    public Object[] getMessageArgs() {
        return new Object[] {name};
    }

    @Override
    public String getMessageKey() {
        return "%s is required.";
    }
}
