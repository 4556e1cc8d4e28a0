/*
 * Renders a result by sending the client an HTTP redirect to the descriptor's to value, instead of
 * forwarding on the server.
 */
package jp.melberen.treno.result.type;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.metadata.ResultDescriptor;

public class Redirect implements DirectionType {

    @Override
    public void render(RequestContext context, RequestValueMapper requestValueMapper,
            ActionInstance actionInstance, ResultDescriptor resultDescriptor)
            throws ResultEvaluationFailureException {
        try {
            HttpServletResponse response = context.getResponse();
            response.sendRedirect(resultDescriptor.getTo());
        } catch (IOException e) {
            throw new ResultEvaluationFailureException(e, resultDescriptor);
        }
    }
}
