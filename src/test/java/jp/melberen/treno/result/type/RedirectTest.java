/*
 * Tests Redirect.render, which sends a client redirect to the result descriptor's target path
 * through the response. The context is a MockRequestContext built from the mocked request and
 * response, so the only expectation needed is the sendRedirect call. An IOException from that call
 * must come back as ResultEvaluationFailureException, with the same message format the Forward
 * tests expect.
 */
package jp.melberen.treno.result.type;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.component.InvokerTest;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.junit.MockRequestContext;
import jp.melberen.treno.junit.MockResultDescriptor;

import org.hamcrest.core.Is;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

public class RedirectTest {

    private final Redirect redirect = new Redirect();

    private final Mockery mockery = new JUnit4Mockery();
    private final HttpServletRequest request = mockery.mock(HttpServletRequest.class);
    private final HttpServletResponse response = mockery.mock(HttpServletResponse.class);

    @Rule public ExpectedException thrown= ExpectedException.none();

    private MockResultDescriptor resultDesc;
    private InvokerTest.MockAction mockAction;

    private RequestContext context = mockery.mock(RequestContext.class);
    private ActionInstance actionInstance = mockery.mock(ActionInstance.class);
    private RequestValueMapper valueMapper = mockery.mock(RequestValueMapper.class);

    @Before
    public void setUp() {
        mockAction = new InvokerTest.MockAction();
        resultDesc = new MockResultDescriptor();
        resultDesc.setResultType(Redirect.class);
        resultDesc.setTo("/foo/baa/baz.do");
        resultDesc.setWhen("success");
        // Replaces the mocked context from the field initializer; the request mock has no
        // expectations, so any call that reaches it fails the test.
        context = new MockRequestContext(request, response);
    }

    @Test
    public void testRender() throws Exception {
        mockery.checking(new Expectations() {{
            // The path is expected verbatim: "/foo/baa/baz.do" is sent with no prefix added.
            oneOf(response).sendRedirect("/foo/baa/baz.do");
        }});

        mockAction.baz("melberen");
        // valueMapper and actionInstance get no expectations, so render must not call them.
        redirect.render(context, valueMapper, actionInstance, resultDesc);

        mockery.assertIsSatisfied();
    }

    @Test
    public void testRender_ThrowsException() throws Exception {
        mockery.checking(new Expectations() {{
            oneOf(response).sendRedirect("/foo/baa/baz.do");
            // The IOException replaces the redirect, standing in for a failure while writing the
            // response.
            will(throwException(new IOException()));
        }});

        mockAction.baz("melberen");

        // Armed before render, since the thrown exception ends the test method.
        thrown.expect(ResultEvaluationFailureException.class);
        thrown.expectMessage(Is.is("result evaluation failure at success : /foo/baa/baz.do"));

        redirect.render(context, valueMapper, actionInstance, resultDesc);
    }

}
