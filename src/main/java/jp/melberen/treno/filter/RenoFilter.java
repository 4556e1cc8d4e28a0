/*
 * Runs an action for each request whose extension equals the configured suffix and passes every
 * other request down the chain untouched. init builds the Application once from the filter's
 * config, and destroy shuts it down. Each action request goes, in order, through path mapping,
 * descriptor lookup, instance resolution, value-mapper selection, invocation and result
 * evaluation. Any throwable along that path goes to the application's exception handler rather
 * than out of doFilter.
 */
package jp.melberen.treno.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.melberen.treno.Application;
import jp.melberen.treno.component.InstanceProvider;
import jp.melberen.treno.component.Invoker;
import jp.melberen.treno.component.ServletContextInstanceProvider;
import jp.melberen.treno.component.SimpleActionInstance;
import jp.melberen.treno.config.WebConfig;
import jp.melberen.treno.context.DefaultRequestContext;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.metadata.ActionDescriptor;
import jp.melberen.treno.metadata.RequestMappedPath;
import jp.melberen.treno.result.InvocationResult;
import jp.melberen.treno.result.InvocationResultEvaluator;

/**
 * The framework's entry, declared in a web app's web.xml. Requests whose extension is the suffix
 * run their action; all others go down the filter chain.
 */
public class RenoFilter implements Filter {

	private Application<WebConfig> application;

	public void init(final FilterConfig filterConfig) throws ServletException {
		// The anonymous subclass captures filterConfig so that providers can be given the servlet
		// context; application stays null until init runs, so doFilter depends on init having
		// completed.
		application = new Application<WebConfig>(new WebConfig(filterConfig)) {
			/**
			 * A provider that needs the servlet context is handed it before it resolves anything.
			 */
			@Override
			protected InstanceProvider getInstanceResolver(String className) {
				// The context is set after the superclass builds the provider and before it is
				// returned, so the provider has it before it resolves any instance.
				InstanceProvider provider = super.getInstanceResolver(className);
				if (provider instanceof ServletContextInstanceProvider) {
					((ServletContextInstanceProvider) provider).setServletContext(filterConfig.getServletContext());
				}
				return provider;
			}
		};
	}

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) servletRequest;
		HttpServletResponse response = (HttpServletResponse) servletResponse;
		RequestMappedPath mappedPath = new RequestMappedPath(request);
		// A request with another extension, or none, is never handled here: "/app/sum.jsp" goes
		// straight to the chain.
		if (mappedPath.pathThrowgh(application.getConfig().getSuffix())) {
			chain.doFilter(request, response);
			return;
		}
		try {
			// An unmapped path throws ActionNotFoundException, which the catch below hands to the
			// exception handler.
			ActionDescriptor actionDescriptor = application.getActionDescriptors().getActionDescriptor(mappedPath);
			Object action = application.getActionInstanceProvider()
				.resolveInstance(actionDescriptor.getActionMethod().getActionClass());
			RequestContext context = new DefaultRequestContext(request, response);
			// Either a registered mapper that supports the request, with these converters set on
			// it, or a new SimpleValueMapper.
			RequestValueMapper valueMapper =
				application.getRequestValueMappers().select(context, application.getParameterConverters());
			// The same valueMapper goes to the invoker and to the evaluator, which unmaps the
			// action's values back into their scopes before rendering.
			InvocationResult result =
				new Invoker(new SimpleActionInstance(actionDescriptor, action), valueMapper).invoke();
			new InvocationResultEvaluator(result, application.getDirectionTypes(), context, valueMapper).evaluate();
		} catch (Throwable t) {
			// Catching Throwable means errors as well as exceptions end here; what the client
			// receives is up to the exception handler.
			application.getExceptionTreat().acceptThrowable(t);
		}
	}

	public void destroy() {
		application.shutdown();
	}

}
