/*
 * Raised when no action is defined; its key has no format specifiers, so String.format in
 * RenoException.getMessage returns it unchanged whatever arguments are given.
 */
package jp.melberen.treno.exception;

import jp.melberen.treno.util.ArrayUtils;

public class ActionNotRegisterdException extends ActionDefinitionException {
    private static final long serialVersionUID = 1L;

    /* (non-Javadoc)
     * @see jp.melberen.treno.exception.ActionDefinitionException#getMessageArgs()
     */
    @Override
    public Object[] getMessageArgs() {
        return ArrayUtils.empty();
    }

    /* (non-Javadoc)
     * @see jp.melberen.treno.exception.ActionDefinitionException#getMessageKey()
     */
    @Override
    public String getMessageKey() {
        return "no action defined.";
    }
}
