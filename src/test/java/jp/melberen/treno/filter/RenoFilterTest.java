/*
 * Tests RenoFilter end to end against jMock mocks of the servlet API. Each test registers
 * expectations on the filter config, request, response and related mocks, calls init and then
 * doFilter, and lets the mocks check the calls the filter made. The six init parameters decide the
 * action packages, component packages, suffix and providers, and the package of Calculator
 * supplies the fixture actions that paths such as /app/calc/add.rn reach. Outcomes show up as
 * calls on the mocks, such as an attribute set, a forward, a redirect or bytes written, or as an
 * exception declared through the thrown rule. expectInit and expectRequest hold the expectations
 * the later tests share, and they must be registered before init and doFilter run.
 */
package jp.melberen.treno.filter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jp.melberen.treno.component.ServletContextInstanceProvider;
import jp.melberen.treno.component.SimpleInstanceProvider;

import jp.melberen.treno.exception.ActionInvocationException;
import jp.melberen.treno.exception.ActionNotFoundException;
import jp.melberen.treno.exception.ActionNotRegisterdException;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.exception.ResultNotRegisterdException;
import jp.melberen.treno.junit.Matchers;
import jp.melberen.treno.test.Calculator;

import org.hamcrest.core.Is;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;
import org.junit.rules.TemporaryFolder;

/**
 * Drives RenoFilter through init and doFilter with jMock mocks. Each oneOf must happen exactly
 * once, so an extra or missing call fails the test.
 */
public class RenoFilterTest {
	
	/**
	 * Starts as none, so any exception fails a test unless that test calls expect first. Once
	 * expect is called, the test fails if that exception never comes.
	 */
	@Rule
	public ExpectedException thrown = ExpectedException.none();

	/**
	 * JUnit builds a new test instance per method, so every test gets fresh mocks and a fresh
	 * mockery.
	 */
	private final Mockery mockery = new JUnit4Mockery();
	/**
	 * Each mock belongs to mockery, so a call that no expectation covers fails the test at the
	 * moment it is made.
	 */
	private final FilterConfig filterConfig = mockery.mock(FilterConfig.class);
	private final FilterChain filterChain = mockery.mock(FilterChain.class);
	private final HttpServletRequest request = mockery.mock(HttpServletRequest.class);
	private final HttpServletResponse response = mockery.mock(HttpServletResponse.class);
	/**
	 * Used only in request_available_action, where getRequestDispatcher returns it and the forward
	 * is expected on it.
	 */
	private final RequestDispatcher requestDispatcher = mockery.mock(RequestDispatcher.class);
	/**
	 * Used only by the login test, where getSession(true) returns it and the user is stored on it.
	 */
	private final HttpSession session = mockery.mock(HttpSession.class);

	/**
	 * Gives each test a fresh directory that is removed afterward. The download test uses it to
	 * hold a file outside the working directory.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void request_available_action() throws Exception {
		
		final RenoFilter filter = new RenoFilter();
		
		mockery.checking(new Expectations(){{
			// Only the action package is set here. Every other init parameter returns null, which
			// stands for a parameter left unset.
			oneOf(filterConfig).getInitParameter("reno.config.action.packages"); will(returnValue(Calculator.class.getPackage().getName()));
			oneOf(filterConfig).getInitParameter("reno.config.action.factory.id"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.packages"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.suffix"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.provider"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.provider"); will(returnValue(null));
			// The URI is expected exactly twice, with the context path read once.
			oneOf(request).getRequestURI(); will(returnValue("/app/calc/add.rn"));
			oneOf(request).getContextPath(); will(returnValue("/app"));
			oneOf(request).getRequestURI(); will(returnValue("/app/calc/add.rn"));
			// allowing permits any number of reads, including none, so binding may look these up
			// freely.
			allowing(request).getParameter("result"); will(returnValue(null));
			allowing(request).getAttribute("result"); will(returnValue(null));
			// left 2 plus right 1 gives the "3" expected as the result attribute below.
			allowing(request).getParameter("right"); will(returnValue("1"));
			allowing(request).getParameter("left"); will(returnValue("2"));
			// Execution action method
			oneOf(request).setAttribute("result", "3");
			// Direction result
			oneOf(request).getRequestDispatcher("success.jsp"); will(returnValue(requestDispatcher));
			// The forward to success.jsp shows the result direction ran. filterChain has no
			// expectation, so any call to it fails the test.
			oneOf(requestDispatcher).forward(request, response);
		}});
		
		// init consumes the six getInitParameter expectations. doFilter then consumes the URI,
		// parameter, attribute and dispatcher ones, so the two calls must come in this order.
		filter.init(filterConfig);

		filter.doFilter(request, response, filterChain);

		// Fails if any oneOf expectation, such as setAttribute or forward, was never met.
		mockery.assertIsSatisfied();
	}
	
	@Test
	public void request_no_available_action() throws Exception {
		
		final RenoFilter filter = new RenoFilter();
		
		mockery.checking(new Expectations(){{
			oneOf(filterConfig).getInitParameter("reno.config.action.packages"); will(returnValue(Calculator.class.getPackage().getName()));
			oneOf(filterConfig).getInitParameter("reno.config.action.factory.id"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.packages"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.suffix"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.provider"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.provider"); will(returnValue(null));
			// This path matches no action in the Calculator package.
			oneOf(request).getRequestURI(); will(returnValue("/app/not/available.rn"));
			oneOf(request).getContextPath(); will(returnValue("/app"));
			oneOf(request).getRequestURI(); will(returnValue("/app/not/available.rn"));
			oneOf(filterChain).doFilter(request, response);
		}});
		
		// Nothing after the throwing call runs, so the expected exception must be declared before
		// init.
		thrown.expect(ActionNotFoundException.class);
		filter.init(filterConfig);
		
		// Expected to throw ActionNotFoundException, which ends the test at this call.
		filter.doFilter(request, response, filterChain);

		mockery.assertIsSatisfied();
	}
	
	@Test
	public void requested_action_raise_exception() throws Exception {
		
		final RenoFilter filter = new RenoFilter();
		
		mockery.checking(new Expectations(){{
			oneOf(filterConfig).getInitParameter("reno.config.action.packages"); will(returnValue(Calculator.class.getPackage().getName()));
			oneOf(filterConfig).getInitParameter("reno.config.action.factory.id"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.packages"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.suffix"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.provider"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.provider"); will(returnValue(null));
			// exception.rn names a Calculator fixture action whose invocation the test expects to
			// fail with an IllegalStateException wrapped in ActionInvocationException.
			oneOf(request).getRequestURI(); will(returnValue("/app/calc/exception.rn"));
			oneOf(request).getContextPath(); will(returnValue("/app"));
			oneOf(request).getRequestURI(); will(returnValue("/app/calc/exception.rn"));
			allowing(request).getParameter("result"); will(returnValue(null));
			allowing(request).getAttribute("result"); will(returnValue(null));
		}});
		
		// Both expectations must hold: the exception's type, and the type of its cause as checked
		// by Matchers.rootCause.
		thrown.expect(ActionInvocationException.class);
		// Matchers.rootCause checks only the direct cause, not the deepest one.
		thrown.expect(Matchers.rootCause(Is.is(IllegalStateException.class)));
		filter.init(filterConfig);
		
		// No assertIsSatisfied follows, because the expected exception ends the test here.
		filter.doFilter(request, response, filterChain);
	}

	/**
	 * Init itself must fail, before any request is handled.
	 */
	@Test
	public void init_application_failured_because_action_not_found() throws Exception {
		
		final RenoFilter filter = new RenoFilter();
		
		mockery.checking(new Expectations(){{
			// A package with no action classes leaves nothing registered.
			oneOf(filterConfig).getInitParameter("reno.config.action.packages"); will(returnValue("jp.melberen.not.available"));
			oneOf(filterConfig).getInitParameter("reno.config.action.factory.id"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.packages"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.suffix"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.provider"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.provider"); will(returnValue(null));
		}});

		// init itself throws, so no request expectations are set and doFilter is never called.
		thrown.expect(ActionNotRegisterdException.class);
		filter.init(filterConfig);
		
		mockery.assertIsSatisfied();
	}
	
	@Test
	public void init_application_failured_because_addons_not_found() throws Exception {
		
		final RenoFilter filter = new RenoFilter();
		
		mockery.checking(new Expectations(){{
			oneOf(filterConfig).getInitParameter("reno.config.action.packages"); will(returnValue(Calculator.class.getPackage().getName()));
			oneOf(filterConfig).getInitParameter("reno.config.action.factory.id"); will(returnValue(null));
			// Two component packages, comma separated. The second one does not exist.
			oneOf(filterConfig).getInitParameter("reno.config.components.packages"); will(returnValue("jp.melberen.treno.metadata,jp.melberen.not.available"));
			oneOf(filterConfig).getInitParameter("reno.config.action.suffix"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.provider"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.provider"); will(returnValue(null));
		}});

		// The test expects init to report the missing component package as
		// ResultNotRegisterdException.
		thrown.expect(ResultNotRegisterdException.class);
		filter.init(filterConfig);
		
		mockery.assertIsSatisfied();
	}

	@Test
	public void request_outside_suffix_goes_down_the_chain() throws Exception {
		final RenoFilter filter = new RenoFilter();
		expectInit(null);
		// index.html lacks the .rn ending of every action path here, and the suffix parameter is
		// unset. The test expects the request to go down the chain untouched.
		expectRequest("/app/index.html");
		mockery.checking(new Expectations(){{
			oneOf(filterChain).doFilter(request, response);
		}});

		filter.init(filterConfig);
		filter.doFilter(request, response, filterChain);

		mockery.assertIsSatisfied();
	}

	@Test
	public void login_puts_user_into_session_and_redirects() throws Exception {
		final RenoFilter filter = new RenoFilter();
		expectInit(null);
		expectRequest("/app/account/login.rn");
		mockery.checking(new Expectations(){{
			// Any number of getSession(false) calls report that no session exists. The single
			// getSession(true) below is the only way the action gets a session.
			allowing(request).getSession(false); will(returnValue(null));
			allowing(request).getParameter("user"); will(returnValue("melberen"));
			oneOf(request).getSession(true); will(returnValue(session));
			oneOf(session).setAttribute("user", "melberen");
			// The expected target carries no /app prefix, and only this exact string matches.
			oneOf(response).sendRedirect("/home.rn");
		}});

		filter.init(filterConfig);
		filter.doFilter(request, response, filterChain);

		mockery.assertIsSatisfied();
	}

	@Test
	public void download_streams_file_with_headers() throws Exception {
		final RenoFilter filter = new RenoFilter();
		// FileDownloader reads from the working directory.
		final File file = new File("download.txt");
		// try-with-resources closes the writer, so the content is on disk before the filter reads
		// it.
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("downloaded");
		}
		// Collects the bytes the filter streams to the response, for the check at the end.
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		expectInit(null);
		expectRequest("/app/files/download.rn");
		mockery.checking(new Expectations(){{
			allowing(request).getParameter("fileName"); will(returnValue("download.txt"));
			// Only write(int) is overridden. The bulk writes that OutputStream inherits call
			// write(int), so all bytes land in out.
			oneOf(response).getOutputStream(); will(returnValue(new ServletOutputStream() {
				public void write(int b) {
					out.write(b);
				}
			}));
			oneOf(response).setHeader("Content-Type", "text/html");
		}});

		try {
			filter.init(filterConfig);
			filter.doFilter(request, response, filterChain);
		} finally {
			// Deletes download.txt even when init or doFilter throws, so no file is left behind in
			// the working directory.
			file.delete();
		}

		mockery.assertIsSatisfied();
		// The streamed bytes must equal the ten characters written to the file above.
		Assert.assertEquals("downloaded", out.toString());
	}

	/**
	 * A file named by its path in another folder is looked for in the working directory alone.
	 */
	@Test
	public void download_reads_no_file_outside_working_directory() throws Exception {
		final RenoFilter filter = new RenoFilter();
		// newFile creates the file, so it does exist. The expected failure comes from where it is
		// looked for, not from its absence.
		final File file = folder.newFile("outside.txt");
		expectInit(null);
		expectRequest("/app/files/download.rn");
		mockery.checking(new Expectations(){{
			// getPath gives the file's path inside the temporary folder, not a bare name in the
			// working directory.
			allowing(request).getParameter("fileName"); will(returnValue(file.getPath()));
			oneOf(response).getOutputStream(); will(returnValue(new ServletOutputStream() {
				// Bytes are dropped here, since this test checks only that the exception is
				// raised.
				public void write(int b) {
				}
			}));
		}});

		// Declared before init, since the failure is expected while doFilter evaluates the
		// download result.
		thrown.expect(ResultEvaluationFailureException.class);
		filter.init(filterConfig);
		filter.doFilter(request, response, filterChain);
	}

	/**
	 * The components provider fails if it resolves anything before it has the servlet context.
	 */
	@Test
	public void init_hands_servlet_context_to_provider() throws Exception {
		final RenoFilter filter = new RenoFilter();
		// Names ContextProvider as the components provider, so init has to instantiate it and hand
		// it the context.
		expectInit(ContextProvider.class.getName());
		mockery.checking(new Expectations(){{
			// The filter must ask for the servlet context exactly once. The mock context has no
			// expectations, so the filter may pass it on but must not call it.
			oneOf(filterConfig).getServletContext(); will(returnValue(mockery.mock(ServletContext.class)));
		}});

		filter.init(filterConfig);

		mockery.assertIsSatisfied();
	}

	/**
	 * Components provider for this test only. setServletContext stores the context, and
	 * resolveInstance asserts the context is set before it delegates to SimpleInstanceProvider.
	 */
	public static class ContextProvider extends SimpleInstanceProvider implements ServletContextInstanceProvider {

		private ServletContext servletContext;

		public void setServletContext(ServletContext servletContext) {
			this.servletContext = servletContext;
		}

		@Override
		public <T> T resolveInstance(Class<T> clazz) {
			// An assertion error here, thrown during init, fails the test. This catches a provider
			// that resolves instances before setServletContext has been called.
			Assert.assertNotNull(servletContext);
			return super.resolveInstance(clazz);
		}
	}

	/**
	 * The fixture actions of jp.melberen.treno.test, every other parameter but the components
	 * provider left unset.
	 */
	private void expectInit(final String componentsProvider) {
		mockery.checking(new Expectations(){{
			oneOf(filterConfig).getInitParameter("reno.config.action.packages"); will(returnValue(Calculator.class.getPackage().getName()));
			oneOf(filterConfig).getInitParameter("reno.config.action.factory.id"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.components.packages"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.suffix"); will(returnValue(null));
			oneOf(filterConfig).getInitParameter("reno.config.action.provider"); will(returnValue(null));
			// null leaves the components provider unset. A class name selects that class as the
			// provider.
			oneOf(filterConfig).getInitParameter("reno.config.components.provider"); will(returnValue(componentsProvider));
		}});
	}

	/**
	 * Registers the reads doFilter makes of every request path in these tests: the URI twice and
	 * the context path once, with the same URI both times.
	 */
	private void expectRequest(final String uri) {
		mockery.checking(new Expectations(){{
			// exactly(2) stands for the two separate oneOf URI expectations written out in the
			// earlier tests.
			exactly(2).of(request).getRequestURI(); will(returnValue(uri));
			oneOf(request).getContextPath(); will(returnValue("/app"));
		}});
	}
}
