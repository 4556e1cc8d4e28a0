/*
 * Raised when no result type is registered; it extends RenoException directly rather than the
 * action-definition branch, and its fixed key has no format specifiers, so arguments are ignored.
 */
package jp.melberen.treno.exception;

import jp.melberen.treno.util.ArrayUtils;

public class ResultNotRegisterdException extends RenoException {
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
        return "no result type registerd.";
    }
}
