/*
 * Runs after invocation: writes the invoked action's values back through the value mapper, then
 * finds the result descriptor for the status the action returned and hands it to the matching
 * direction type to render.
 */
package jp.melberen.treno.result;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.metadata.ActionDescriptor;
import jp.melberen.treno.metadata.ResultDescriptor;
import jp.melberen.treno.result.type.DirectionTypes;

/**
 * Puts the invoked action's values back into their scopes and renders the result descriptor of its
 * status.
 */
public class InvocationResultEvaluator {

    private final InvocationResult result;
    private final DirectionTypes directionTypes;
    private final RequestContext context;
    private final RequestValueMapper valueMapper;

    public InvocationResultEvaluator(InvocationResult result, DirectionTypes directionTypes,
            RequestContext context, RequestValueMapper valueMapper) {
        this.result = result;
        this.directionTypes = directionTypes;
        this.context = context;
        this.valueMapper = valueMapper;
    }

    public void evaluate() throws ResultEvaluationFailureException {
        ActionInstance instance = result.getInvokedInstance();
        ActionDescriptor actionDescriptor = instance.getActionDescriptor();
        // Unmapping must come first: for Calculator, getSum's value has to be in the request
        // before the forward to sum.jsp reads it.
        valueMapper.unmap(instance);
        ResultDescriptor resultDescriptor =
            actionDescriptor.getResultDescriptors().getResultDescriptor(result.getResultStatus());
        // The type class comes from the Direction's type, Forward by default, and must be
        // registered in DirectionTypes, whose lookup gives null otherwise.
        directionTypes.getDirectionType(resultDescriptor.getResultType())
            .render(context, valueMapper, instance, resultDescriptor);
    }
}
