/*
 * Base for request value mappers: keeps the per-request context fixed and gives subclasses its
 * servlet request, while the converters stay replaceable.
 */
package jp.melberen.treno.context;

import javax.servlet.http.HttpServletRequest;

/**
 *
 * Base of %RequestValueMapper implementations: holds the request context and the converters.
 *
 */
public abstract class AbstractRequestValueMapper implements RequestValueMapper {

	private final RequestContext context;

	/**
	 * Not final, because RequestValueMappers.select sets the application's converters on a
	 * registered mapper each time it picks it.
	 */
	private ParameterConverters converters;

	public AbstractRequestValueMapper(RequestContext context, ParameterConverters converters) {
		this.context = context;
		this.converters = converters;
	}

	protected HttpServletRequest getRequest() {
		return context.getRequest();
	}

	public ParameterConverters getParameterConverters() {
		return converters;
	}

	public void setParameterConverters(ParameterConverters converters) {
		this.converters = converters;
	}

}
