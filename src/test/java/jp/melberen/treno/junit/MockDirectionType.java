/*
 * Provides a DirectionType whose render returns without touching the context, mapper, action or
 * descriptor, so a result can be evaluated in tests without producing any response.
 */
package jp.melberen.treno.junit;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.metadata.ResultDescriptor;
import jp.melberen.treno.result.type.DirectionType;

/**
 * Mocking class.  
 * Do nothing in the render method
 */
public class MockDirectionType implements DirectionType {

	/**
	 * Never throws the declared exception.
	 */
	@Override
	public void render(RequestContext context,
			RequestValueMapper requestValueMapper,
			ActionInstance actionInstance, ResultDescriptor resultDescriptor)
			throws ResultEvaluationFailureException {
	}
}
