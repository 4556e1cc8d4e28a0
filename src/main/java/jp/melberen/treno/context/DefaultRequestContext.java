/*
 * Pairs the servlet request and response of one call; RenoFilter builds one per action request and
 * passes it to value-mapper selection and to result rendering.
 */
package jp.melberen.treno.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request context made for each request.
 *
 */
public class DefaultRequestContext implements RequestContext {

	private final HttpServletRequest request;

	private final HttpServletResponse response;

	public DefaultRequestContext(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

}
