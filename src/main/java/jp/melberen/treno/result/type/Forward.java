/*
 * Renders a result by forwarding the current request and response on the server side, to the path
 * held in the result descriptor.
 */
package jp.melberen.treno.result.type;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.metadata.ResultDescriptor;

public class Forward implements DirectionType {

    @Override
    public void render(RequestContext context, RequestValueMapper requestValueMapper,
            ActionInstance actionInstance, ResultDescriptor resultDescriptor)
            throws ResultEvaluationFailureException {
        HttpServletRequest request = context.getRequest();
        // The target is the descriptor's to value, and the servlet container resolves it against
        // the current request.
        RequestDispatcher dispatcher = request.getRequestDispatcher(
                resultDescriptor.getTo());
        try {
            dispatcher.forward(request, context.getResponse());
        } catch (ServletException e) {
            throw new ResultEvaluationFailureException(e, resultDescriptor);
        } catch (IOException e) {
            throw new ResultEvaluationFailureException(e, resultDescriptor);
        }
    }
}
