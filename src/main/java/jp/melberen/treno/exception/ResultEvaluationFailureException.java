/*
 * Wraps a failure to render an action's result together with the result descriptor, whose status
 * and target become the two message args.
 */
package jp.melberen.treno.exception;

import jp.melberen.treno.metadata.ResultDescriptor;

/**
 * The result of an action could not be rendered.
 */
public class ResultEvaluationFailureException extends RenoException {
    private static final long serialVersionUID = 1L;

    private final ResultDescriptor resultDescriptor;

    public ResultEvaluationFailureException(Throwable cause, ResultDescriptor resultDescriptor) {
        super(cause);
        this.resultDescriptor = resultDescriptor;
    }

    @Override
    public Object[] getMessageArgs() {
        return new Object[] {resultDescriptor.getWhen(), resultDescriptor.getTo()};
    }

    @Override
    public String getMessageKey() {
        return "result evaluation failure at %s : %s";
    }
}
