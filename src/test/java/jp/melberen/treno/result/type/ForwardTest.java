/*
 * Tests Forward.render, which takes the request from the context, obtains a dispatcher for the
 * result descriptor's target path, takes the response and forwards to it. Each expectation is
 * declared with oneOf, so each of these calls must happen exactly once. A ServletException from
 * the dispatcher must surface as ResultEvaluationFailureException, whose message joins the
 * descriptor's when value and target path.
 */
package jp.melberen.treno.result.type;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.component.InvokerTest;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ResultEvaluationFailureException;
import jp.melberen.treno.junit.MockResultDescriptor;

import org.hamcrest.core.Is;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

public class ForwardTest {

    private final Forward forward = new Forward();

    private final Mockery mockery = new JUnit4Mockery();
    private final HttpServletRequest request = mockery.mock(HttpServletRequest.class);
    private final HttpServletResponse response = mockery.mock(HttpServletResponse.class);
    private final RequestDispatcher requestDispatcher = mockery.mock(RequestDispatcher.class);

    @Rule public ExpectedException thrown= ExpectedException.none();

    private MockResultDescriptor resultDesc;
    private InvokerTest.MockAction mockAction;

    /**
     * context, valueMapper and actionInstance are passed straight to render; valueMapper and
     * actionInstance get no expectations, so any call on them fails the test.
     */
    private RequestContext context = mockery.mock(RequestContext.class);
    private RequestValueMapper valueMapper = mockery.mock(RequestValueMapper.class);
    private ActionInstance actionInstance = mockery.mock(ActionInstance.class);


    @Before
    public void setUp() {
        mockAction = new InvokerTest.MockAction();
        resultDesc = new MockResultDescriptor();
        resultDesc.setResultType(Forward.class);
        // This path is what the expectations require getRequestDispatcher to receive, unchanged.
        resultDesc.setTo("/foo/baa/baz.do");
        resultDesc.setWhen("success");
    }

    @Test
    public void testRender() throws Exception {
        // No Sequence is used, so jMock checks which calls happen and how often, not their order.
        mockery.checking(new Expectations() {{
            oneOf(context).getRequest(); will(returnValue(request));
            oneOf(request).getRequestDispatcher("/foo/baa/baz.do"); will(returnValue(requestDispatcher));
            oneOf(context).getResponse(); will(returnValue(response));
            oneOf(requestDispatcher).forward(request, response);
        }});

        mockAction.baz("melberen");
        forward.render(context, valueMapper, actionInstance, resultDesc);

        mockery.assertIsSatisfied();
    }

    @Test
    public void testRender_ThrowsException() throws Exception {
        mockery.checking(new Expectations() {{
            oneOf(context).getRequest(); will(returnValue(request));
            oneOf(request).getRequestDispatcher("/foo/baa/baz.do"); will(returnValue(requestDispatcher));
            oneOf(context).getResponse(); will(returnValue(response));
            oneOf(requestDispatcher).forward(request, response);
            // The failure comes from the forward call itself, after the dispatcher has already
            // been obtained.
            will(throwException(new ServletException()));
        }});

        mockAction.baz("melberen");

        // The rule is armed before render because the exception ends the method; no statement
        // after render would run.
        thrown.expect(ResultEvaluationFailureException.class);
        // Example: when "success" and to "/foo/baa/baz.do" give "result evaluation failure at
        // success : /foo/baa/baz.do".
        thrown.expectMessage(Is.is("result evaluation failure at success : /foo/baa/baz.do"));

        forward.render(context, valueMapper, actionInstance, resultDesc);
    }

}
