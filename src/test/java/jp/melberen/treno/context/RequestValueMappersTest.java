/*
 * Checks that RequestValueMappers.select asks the mappers it was built with, in list order,
 * whether they support the request. It passes the converters to the one that does and returns it.
 * Three named jMock mocks stand in for the mappers, and only the third answers true.
 */
package jp.melberen.treno.context;

import java.util.Arrays;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.hamcrest.core.Is;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class RequestValueMappersTest {
	private Mockery context = new JUnit4Mockery();
	private HttpServletRequest request = context.mock(HttpServletRequest.class);
	private RequestContext requestContext = context.mock(RequestContext.class);
	/**
	 * jMock needs a distinct name for each of several mocks of one type, hence the explicit names.
	 */
	private RequestValueMapper valueMapperA =
		context.mock(RequestValueMapper.class, "requestValueMapperA");
	private RequestValueMapper valueMapperB =
		context.mock(RequestValueMapper.class, "requestValueMapperB");
	private RequestValueMapper valueMapperC =
		context.mock(RequestValueMapper.class, "requestValueMapperC");

	private ParameterConverters parameterConverters;
	private RequestValueMappers requestValueMappers;

	@Before
	public void setUp() {
		parameterConverters = new ParameterConverters(Collections.EMPTY_LIST);

		requestValueMappers = new RequestValueMappers(Arrays.asList(
			valueMapperA,
			valueMapperB,
			valueMapperC));
	}

	@Test
	public void request_matches_mapper_c() {
		context.checking(new Expectations() {{
			// allowing rather than oneOf, so select may read the request any number of times.
			allowing(requestContext).getRequest();
			will(returnValue(request));

			oneOf(valueMapperA).requestSupported(request);
			will(returnValue(false));
			oneOf(valueMapperB).requestSupported(request);
			will(returnValue(false));
			oneOf(valueMapperC).requestSupported(request);
			will(returnValue(true));

			// The chosen mapper must get the same ParameterConverters instance that was passed to
			// select; A and B get no such expectation.
			oneOf(valueMapperC).setParameterConverters(parameterConverters);
		}});

		RequestValueMapper actual = requestValueMappers.select(requestContext, parameterConverters);
		Assert.assertThat(actual, Is.is(valueMapperC));
	}
}
