/*
 * Wraps what an action method threw together with the action's descriptor, so that the message can
 * name the class and method that failed.
 */
package jp.melberen.treno.exception;

import jp.melberen.treno.metadata.ActionDescriptor;

/**
 * The action method failed; the cause is what the action threw.
 */
public class ActionInvocationException extends RenoException {
    private static final long serialVersionUID = 1L;

    private final ActionDescriptor actionDescriptor;

    public ActionInvocationException(Throwable cause, ActionDescriptor actionDescriptor) {
        super(cause);
        this.actionDescriptor = actionDescriptor;
    }

    @Override
    public Object[] getMessageArgs() {
        // Class name first, then method name, in the order of the two %s in the key; for
        // Calculator's add these are "jp.melberen.example.Calculator" and "add".
        return new Object[] {
            actionDescriptor.getActionMethod().getActionClass().getName(),
            actionDescriptor.getActionMethod().getMethodName()};
    }

    @Override
    public String getMessageKey() {
        return "action invocation failure at %s#%s";
    }
}
