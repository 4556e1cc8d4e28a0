package jp.melberen.treno.context;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Collects request context information.
 *
 */
public interface RequestContext {

	/**
	 *
	 * Gives HTTP servlet request.
	 *
	 * @return HTTP servlet request.
	 */
	HttpServletRequest getRequest();

	/**
	 *
	 * Gives HTTP servlet Response.
	 *
	 * @return HTTP servlet response.
	 */
	HttpServletResponse getResponse();

}
