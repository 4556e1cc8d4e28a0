package jp.melberen.treno.result.type;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.component.Addon;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.metadata.ResultDescriptor;

/**
 * DirectionType means result type of the action.
 */
public interface DirectionType extends Addon {

    /**
     * render the result using servlet api.
     *
     * @param context the request context
     * @param requestValueMapper the value mapper
     * @param actionInstance the action instance
     * @param resultDescriptor the result descriptor
     * @throws ResultEvaluationFailureException evaluation have failed
     */
    void render(RequestContext context, RequestValueMapper requestValueMapper, ActionInstance actionInstance,
            ResultDescriptor resultDescriptor) throws ResultEvaluationFailureException;
}
