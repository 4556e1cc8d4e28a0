package jp.melberen.treno.junit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.melberen.treno.context.DefaultRequestContext;
import jp.melberen.treno.context.RequestValueMappers;

/**
 * Mock of request context.<br />  
 * Valid request values does not have any values
 */
public class MockRequestContext extends DefaultRequestContext {

	public MockRequestContext(HttpServletRequest request,
			HttpServletResponse response) {
		super(request, response);
	}

	/**
	 * Empty body, so the context takes no values from the request and ignores the given mappers.
	 */
	protected void initRequestConponents(RequestValueMappers mappers,
			HttpServletRequest request) {
	}
}
