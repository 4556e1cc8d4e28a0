/*
 * Base of the exceptions raised for an invalid action definition; it supplies a generic message
 * key and ArrayUtils.empty() as arguments, which subclasses may override for
 * RenoException.getMessage to format.
 */
package jp.melberen.treno.exception;

import jp.melberen.treno.util.ArrayUtils;

public abstract class ActionDefinitionException extends RenoException {
    private static final long serialVersionUID = 1L;

    /* (non-Javadoc)
     * @see jp.melberen.treno.exception.RenoException#getMessageArgs()
     */
    @Override
    public Object[] getMessageArgs() {
        return ArrayUtils.empty();
    }

    /* (non-Javadoc)
     * @see jp.melberen.treno.exception.RenoException#getMessageKey()
     */
    @Override
    public String getMessageKey() {
        return "invalid action definition.";
    }
}
