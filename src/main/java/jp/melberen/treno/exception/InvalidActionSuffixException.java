/*
 * Raised for a badly formed action destination suffix; only the message key is overridden, so its
 * arguments still come from the parent.
 */
package jp.melberen.treno.exception;

public class InvalidActionSuffixException extends ActionDefinitionException {
    private static final long serialVersionUID = 1L;

    /* (non-Javadoc)
     * @see jp.melberen.treno.exception.ActionDefinitionException#getMessageKey()
     */
    @Override
    public String getMessageKey() {
        return "action destinate suffix must be start with comma.";
    }

}
