/*
 * Checks how SimpleValueMapper reads and writes values by scope through a mocked
 * HttpServletRequest and HttpSession. setUp wraps the mocked request in a DefaultRequestContext
 * and builds the mapper with an empty converter list. Each test lists the exact servlet calls the
 * mapper may make, and jMock fails the test on any call not listed. The get tests are checked by
 * their return values. The put tests return nothing, so they call assertIsSatisfied; no JMock
 * runner is declared to check expectations after each test.
 */
package jp.melberen.treno.context;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jp.melberen.treno.metadata.Scope;

import org.hamcrest.core.Is;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SimpleValueMapperTest {
	private SimpleValueMapper mapping;
	private final Mockery mockery = new JUnit4Mockery();
	private final HttpServletRequest request = mockery.mock(HttpServletRequest.class);
	private final HttpSession session = mockery.mock(HttpSession.class);

	@Before
	public void setUp() {
		ParameterConverters parameterConverters = new ParameterConverters(Collections.EMPTY_LIST);
		// Only the request is used by these tests; the second constructor argument is null.
		RequestContext context = new DefaultRequestContext(request, null);

		mapping = new SimpleValueMapper(context, parameterConverters);
	}

	@Test
	public void get_available_value_via_parameter() {
		mockery.checking(new Expectations() {{
			one(request).getParameter("name");
			will(returnValue("value1"));
		}});

		Object value = mapping.get(Scope.PARAMETER, "name");
		Assert.assertThat(value.toString(), Is.is("value1"));
	}

	@Test
	public void get_available_value_via_request() {
		mockery.checking(new Expectations() {{
			// For REQUEST scope both getParameter and getAttribute are expected. With the
			// parameter null, the value must come from the request attribute.
			one(request).getParameter("name");
			will(returnValue(null));
			one(request).getAttribute("name");
			will(returnValue("value1"));
		}});

		String value = mapping.get(Scope.REQUEST, "name").toString();
		Assert.assertThat(value, Is.is("value1"));
	}

	@Test
	public void get_available_value_via_session() {
		mockery.checking(new Expectations() {{
			// Reading asks for getSession(false), so a get never creates a session.
			one(request).getSession(false);
			will(returnValue(session));
			one(session).getAttribute("name");
			will(returnValue("value1"));
		}});

		String value = mapping.get(Scope.SESSION, "name").toString();
		Assert.assertThat(value, Is.is("value1"));
	}

	@Test
	public void get_value_returns_null_when_session_not_available() {
		mockery.checking(new Expectations() {{
			// With no session, a SESSION read returns null instead of failing.
			one(request).getSession(false);
			will(returnValue(null));
		}});
		Object value = mapping.get(Scope.SESSION, "name");
		Assert.assertNull(value);
	}

	@Test
	public void put_value_to_request_scope() {
		mockery.checking(new Expectations() {{
			// A REQUEST put only sets the request attribute; no other request call is allowed.
			one(request).setAttribute("name", "value");
		}});

		mapping.put("name", "value", Scope.REQUEST);

		mockery.assertIsSatisfied();
	}

	@Test
	public void put_value_to_session_scope() {
		mockery.checking(new Expectations() {{
			// Writing uses getSession(true), so a session is created when none exists yet.
			one(request).getSession(true);
			will(returnValue(session));
			one(session).setAttribute("name", "value");
		}});

		mapping.put("name", "value", Scope.SESSION);

		mockery.assertIsSatisfied();
	}
}
