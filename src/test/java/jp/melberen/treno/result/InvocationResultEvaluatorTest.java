/*
 * Checks that InvocationResultEvaluator, given an action's return value wrapped in an
 * InvocationResult, asks the action instance for its descriptor once and has the request value
 * mapper unmap that instance once. setUp builds the descriptor by hand. It holds a single result
 * mapping for "success" that uses MockDirectionType, which is registered with directionTypes
 * first. It also holds two bind descriptors that mirror ActionStub's request-scoped field and
 * session-scoped getter. The test runs evaluate and then verifies both expectations with jMock.
 */
package jp.melberen.treno.result;

import java.lang.reflect.Modifier;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.context.RequestContext;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.junit.MockActionDescriptor;
import jp.melberen.treno.junit.MockBindDescriptor;
import jp.melberen.treno.junit.MockDirectionType;
import jp.melberen.treno.junit.MockResultDescriptor;
import jp.melberen.treno.junit.MockResultTypes;
import jp.melberen.treno.metadata.BindDescriptor;
import jp.melberen.treno.metadata.BindDescriptors;
import jp.melberen.treno.metadata.ResultDescriptors;
import jp.melberen.treno.metadata.Scope;
import jp.melberen.treno.result.type.DirectionTypes;
import jp.melberen.treno.result.type.Redirect;

import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Before;
import org.junit.Test;

public class InvocationResultEvaluatorTest {

    private InvocationResultEvaluator evaluator;
    private InvocationResult result;

    private final Mockery mockery = new JUnit4Mockery();
    private final DirectionTypes directionTypes = new MockResultTypes();
    private MockActionDescriptor actionDesc = new MockActionDescriptor();
    private RequestContext context = mockery.mock(RequestContext.class);
    private ActionInstance actionInstance = mockery.mock(ActionInstance.class);
    private RequestValueMapper valueMapper = mockery.mock(RequestValueMapper.class);

    @Before
    public void setUp() {
        // The direction type named by the result descriptor below is registered here, before the
        // evaluator is built with this registry.
        directionTypes.register(new MockDirectionType());
        ResultDescriptors resultDescs = new ResultDescriptors();
        MockResultDescriptor resultDesc = new MockResultDescriptor();
        resultDesc.setResultType(MockDirectionType.class);
        resultDesc.setTo("/foo/baa/success.do");
        // "success" is the value doSomething returns, so this is the mapping whose when value
        // equals the result's value.
        resultDesc.setWhen("success");
        resultDescs.put(resultDesc);
        actionDesc.setResultDescriptors(resultDescs);

        BindDescriptors bindDescs = new BindDescriptors();
        MockBindDescriptor replicateUser = new MockBindDescriptor();
        // Describes a private field named replicateUser, the same as ActionStub's @BindValue
        // field, bound in request scope.
        replicateUser.setBindElementType(new BindDescriptor.BindElementType.FieldBindElement(Modifier.PRIVATE, "replicateUser"));
        replicateUser.setFormat(null);
        replicateUser.setName("replicateUser");
        replicateUser.setParameterType(String.class);
        replicateUser.setScope(Scope.REQUEST);

        MockBindDescriptor user = new MockBindDescriptor();
        // Describes the getter getUser, which ActionStub annotates with session scope; this bind
        // targets a method rather than a field.
        user.setBindElementType(new BindDescriptor.BindElementType.MethodBindElement("getUser"));
        user.setFormat(null);
        user.setName("user");
        user.setParameterType(String.class);
        user.setScope(Scope.SESSION);

        bindDescs.put(replicateUser);
        bindDescs.put(user);

        actionDesc.setBindDescriptors(bindDescs);
    }

    @Test
    public void test() {
        ActionStub action = new ActionStub();
        // Only the action's return value, "success", reaches the evaluator; the mocked
        // actionInstance stands for the action object itself.
        result = new InvocationResult(action.doSomething(), actionInstance);
        mockery.checking(new Expectations() {{
            // Hands the evaluator the descriptor built in setUp, with its single success mapping
            // and two binds.
            oneOf(actionInstance).getActionDescriptor();will(returnValue(actionDesc));
            oneOf(valueMapper).unmap(actionInstance);
        }});

        // context has no expectations, so jMock rejects any call on it during evaluate.
        evaluator = new InvocationResultEvaluator(result, directionTypes, context, valueMapper);
        evaluator.evaluate();
        // JUnit4Mockery verifies automatically only under the jMock runner, which this class does
        // not use, so the check is explicit.
        mockery.assertIsSatisfied();
    }

    @InvokeActions("/foo/baa/*")
    public static class ActionStub {

        private String user;

        @BindValue
        private String replicateUser;

        /**
         * The failure direction with Redirect is declared here but has no counterpart in the
         * descriptors built in setUp.
         */
        @InvokeAction(path="something.do", directions= {
            @Direction(when="success", to="/foo/baa/success.do"),
            @Direction(when="failure", to="/foo/baa/failure.do", type=Redirect.class)
        })
        public String doSomething() {
            // user is set through the setter, so the session-scoped getter returns "user1";
            // replicateUser is assigned directly.
            setUser("user1");
            replicateUser = "user2";
            return "success";
        }

        @BindValue(scope=Scope.SESSION)
        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

    }

}
