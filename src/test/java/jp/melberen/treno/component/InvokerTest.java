/*
 * Drives Invoker against jMock mocks of ActionInstance and RequestValueMapper, using an action
 * descriptor that setUp builds by hand to match the nested MockAction. The normal test feeds the
 * single prepared argument "snowgoose" through baz. It then checks the returned status and the
 * state baz leaves on the action. The failing test swaps in MockExceptionAction to check how an
 * exception thrown by the action method reaches the caller. The expectations declare which
 * ActionInstance calls Invoker may make and how many times.
 */
package jp.melberen.treno.component;

import java.lang.reflect.Modifier;
import java.util.Arrays;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.Direction;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ActionInvocationException;
import jp.melberen.treno.junit.Matchers;
import jp.melberen.treno.junit.MockActionDescriptor;
import jp.melberen.treno.junit.MockBindDescriptor;
import jp.melberen.treno.metadata.BindDescriptor;
import jp.melberen.treno.metadata.BindDescriptors;
import jp.melberen.treno.metadata.MappedPath;
import jp.melberen.treno.metadata.Scope;
import jp.melberen.treno.result.InvocationResult;

import org.hamcrest.core.Is;
import org.jmock.Expectations;
import org.jmock.Mockery;
import org.jmock.integration.junit4.JUnit4Mockery;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

public class InvokerTest {

    /**
     * Must be armed with thrown.expect before the call that throws; once that call throws, the
     * rest of the test method does not run.
     */
    @Rule
    public ExpectedException thrown = ExpectedException.none();

    private Invoker invoker;
    /**
     * JUnit creates a new InvokerTest instance for each test method, so each test gets a fresh
     * mockery and fresh mocks. The mocks are created from this mockery, so its expectations govern
     * them.
     */
    private final Mockery mockery = new JUnit4Mockery();
    private final RequestValueMapper valueMapper = mockery.mock(RequestValueMapper.class);
    private final ActionInstance actionInstance = mockery.mock(ActionInstance.class);
    private MockActionDescriptor actionDesc;

    @Before
    public void setUp() {

        actionDesc = new MockActionDescriptor();
        MockActionDescriptor.MockActionMethod actionMethod = new MockActionDescriptor.MockActionMethod();
        actionMethod.setActionClass(MockAction.class);
        actionMethod.setArgumentTypes(new Class<?>[]{String.class});
        actionMethod.setMethodName("baz");
        actionDesc.setActionMethod(actionMethod);

        BindDescriptors bindDescriptors = new BindDescriptors();

        MockBindDescriptor name = new MockBindDescriptor();
        // Binds the request value "name" to argument index 0 of baz, in parameter scope.
        name.setBindElementType(new BindDescriptor.BindElementType.ParameterBindElement(0));
        name.setName("name");
        name.setParameterType(String.class);
        name.setScope(Scope.PARAMETER);
        bindDescriptors.put(name);

        MockBindDescriptor changedName = new MockBindDescriptor();
        // Binds "changedName" through the setter named setChangedName, in request scope, matching
        // the @BindValue getter on MockAction.
        changedName.setBindElementType(new BindDescriptor.BindElementType.MethodBindElement("setChangedName"));
        changedName.setName("changedName");
        changedName.setParameterType(String.class);
        changedName.setScope(Scope.REQUEST);
        bindDescriptors.put(changedName);

        MockBindDescriptor originalName = new MockBindDescriptor();
        // Binds the private field originalName in session scope; the modifier passed is the
        // field's own private modifier.
        originalName.setBindElementType(new BindDescriptor.BindElementType.FieldBindElement(Modifier.PRIVATE, "originalName"));
        originalName.setName("originalName");
        originalName.setParameterType(String.class);
        originalName.setScope(Scope.SESSION);
        bindDescriptors.put(originalName);

        actionDesc.setBindDescriptors(bindDescriptors);
        actionDesc.setMappedPath(new MappedPath("/foo/baa/baz.do"));
    }

    @Test
    public void invoke_normaly() throws Exception {

        invoker = new Invoker(actionInstance, valueMapper);

        final MockAction action = new MockAction();

        // oneOf requires exactly one call, while allowing permits any number, so getPreparedArgs
        // may be read more than once. Its single element "snowgoose" becomes the name passed to
        // baz.
        mockery.checking(new Expectations() {{
            oneOf(actionInstance).prepereInvoke(valueMapper);
            oneOf(actionInstance).getActionDescriptor();
            will(returnValue(actionDesc));
            oneOf(actionInstance).getInstance();
            will(returnValue(action));
            allowing(actionInstance).getPreparedArgs();
            will(returnValue(Arrays.asList("snowgoose")));
        }});

        // Worked through: baz receives "snowgoose" and appends it to the field's initial
        // "original", giving "originalsnowgoose". It sets changedName to "changedsnowgoose" and
        // returns "success", which the result reports as its status.
        InvocationResult result = invoker.invoke();
        Assert.assertThat(result.getResultStatus(), Is.is("success"));
        Assert.assertThat(action.getChangedName(), Is.is("changedsnowgoose"));
        Assert.assertThat(action.getOriginalName(), Is.is("originalsnowgoose"));

        // No jMock runner is declared on the class, so expectations that were never met would go
        // unnoticed unless checked here.
        mockery.assertIsSatisfied();
    }

    @Test
    public void throws_exception_when_invoke() throws Exception {

        invoker = new Invoker(actionInstance, valueMapper);

        final MockExceptionAction action = new MockExceptionAction();

        mockery.checking(new Expectations() {{
            oneOf(valueMapper).map(actionInstance);
            oneOf(actionInstance).prepereInvoke(valueMapper);
            oneOf(actionInstance).getActionDescriptor();
            will(returnValue(actionDesc));
            oneOf(actionInstance).getInstance();
            will(returnValue(action));
            oneOf(actionInstance).getPreparedArgs();
            will(returnValue(Arrays.asList("melberen")));
        }});

        // The IllegalStateException thrown by MockExceptionAction.baz must come out wrapped in an
        // ActionInvocationException, with that exception as its root cause.
        thrown.expect(ActionInvocationException.class);
        thrown.expect(Matchers.rootCause(Is.is(IllegalStateException.class)));
        invoker.invoke();
    }

    /**
     * Its annotations correspond to the hand-built descriptor. baz changes both a bound field and
     * a bound property, so the test can read both afterwards.
     */
    @InvokeActions("/foo/baa/*")
    public static class MockAction {

        private String changedName;

        @BindValue(scope = Scope.SESSION)
        private String originalName = "original";

        @InvokeAction(path = "/baz.do", directions = {@Direction(to = "/foo/baa/success.do")})
        public String baz(@BindValue("name") String name) {
            originalName += name;
            setChangedName("changed" + name);
            return "success";
        }

        @BindValue(scope = Scope.REQUEST)
        public String getChangedName() {
            return changedName;
        }

        public void setChangedName(String changedName) {
            this.changedName = changedName;
        }

        /**
         * Package-private so the test can read the field; the binding itself targets the field
         * directly, as set up in setUp.
         */
        String getOriginalName() {
            return originalName;
        }
    }

    /**
     * Same shape as MockAction, but baz always throws, so the test can check how Invoker reports a
     * failing action method.
     */
    @InvokeActions("/foo/baa/*")
    public static class MockExceptionAction {

        private String changedName;

        @InvokeAction(path = "/baz.do", directions = {@Direction(to = "/foo/baa/success.do")})
        public String baz(@BindValue("name") String name) {
            throw new IllegalStateException("illegal state !");
        }

        @BindValue(scope = Scope.REQUEST)
        public String getChangedName() {
            return changedName;
        }

        public void setChangedName(String changedName) {
            this.changedName = changedName;
        }
    }
}
