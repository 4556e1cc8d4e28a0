/*
 * Covers ReflectionUtils helpers: reading parameter annotations by index, calling a method by
 * name, creating instances, checking interfaces and class annotations, and reading or writing
 * private fields by name. The nested MockObject, MockIIObject and the two interfaces at the end
 * supply the types these checks need.
 */
package jp.melberen.treno.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import jp.melberen.treno.annotation.BindValue;
import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.annotation.InvokeActions;
import jp.melberen.treno.test.ManyActionContains;

import org.hamcrest.core.Is;
import org.junit.Assert;
import org.junit.Test;

/**
 * ReflectionUtils テスト.
 */
public class ReflectionUtilsTest {

    @Test
    public void testGetMethodParameterAnnotation() throws Exception {
        Method method = ManyActionContains.class.getMethod("doAnything", String.class);
        // Index 0 is the only parameter of doAnything, annotated @BindValue("message"), so value()
        // gives "message".
        BindValue actual = ReflectionUtils.getMethodParameterAnnotation(method, BindValue.class, 0);
        Assert.assertThat(actual.value(), Is.is("message"));
    }

    @Test
    public void testGetMethodParameterAnnotation_NotFound() throws Exception {
        Method method = ManyActionContains.class.getMethod("doAnything", String.class);
        // That parameter carries only @BindValue, so asking for InvokeAction yields null instead
        // of an exception.
        InvokeAction actual = ReflectionUtils.getMethodParameterAnnotation(method, InvokeAction.class, 0);
        Assert.assertNull(actual);
    }

    @Test
    public void testInvokeSet() {
        ManyActionContains instance = new ManyActionContains();
        ReflectionUtils.invokeMethodSilently(
                instance,
                "setUser",
                new Class[]{ String.class },
                new Object[]{ "aUser" });

        Assert.assertThat(instance.getUser(), Is.is("aUser"));
    }

    @Test
    public void testGetInstanceSilentry() {
        // MockObject is a static nested class with an implicit no-argument constructor, so it can
        // be created without an enclosing instance.
        MockObject actual = ReflectionUtils.getInstanceSilently(MockObject.class);
        Assert.assertNotNull(actual);
    }

    @Test
    public void is_implements_interface() {
        Assert.assertTrue(ReflectionUtils.isImplements(MockObject.class, IMockObject.class));
    }

    @Test
    public void is_implements_nested_interface() {
        // MockIIObject reaches IMockObject only through IIMockObject, so the check has to follow
        // superinterfaces.
        Assert.assertTrue(ReflectionUtils.isImplements(MockIIObject.class, IMockObject.class));
    }

    @Test
    public void class_annotate_with() {
        Assert.assertTrue(ReflectionUtils.annotateWith(InvokeActions.class, MockObject.class));
    }

    @Test
    public void class_not_annotate_with() {
        // IMockObject itself has no annotation; the @InvokeActions on its implementor MockObject
        // does not count for it.
        Assert.assertFalse(ReflectionUtils.annotateWith(InvokeActions.class, IMockObject.class));
    }

    @Test
    public void bind_value_to_private_field() {
        MockObject obj = new MockObject();
        // hoge is private, matching the Modifier.PRIVATE passed in, so the write returns true. The
        // test reads hoge directly because an enclosing class may use the private members of its
        // nested classes.
        Assert.assertTrue(ReflectionUtils.setValueToField("hoge", Modifier.PRIVATE, obj, "fuga"));
        Assert.assertThat(obj.hoge, Is.is("fuga"));
    }

    @Test
    public void bind_value_to_not_available_field() {
        MockObject obj = new MockObject();
        // There is no field named noexists, so false comes back and hoge keeps its null default.
        Assert.assertFalse(ReflectionUtils.setValueToField("noexists", Modifier.PRIVATE, obj, "fuga"));
        Assert.assertNull(obj.hoge);
    }

    @Test
    public void get_value_via_private_field() {
        MockObject obj = new MockObject();
        obj.hoge = "foo";
        Object actual = ReflectionUtils.getValueViaField("hoge", Modifier.PRIVATE, obj);
        Assert.assertThat(actual.toString(), Is.is("foo"));
    }

    @Test
    public void get_value_via_not_available_field() {
        MockObject obj = new MockObject();
        obj.hoge = "foo";
        Object actual = ReflectionUtils.getValueViaField("noexists", Modifier.PRIVATE, obj);
        Assert.assertNull(actual);
    }

    /**
     * The annotation gives annotateWith a positive case, and hoge is the private field that the
     * set and get tests use.
     */
    @InvokeActions
    public static class MockObject implements IMockObject {
        private String hoge;
    }

    public static class MockIIObject implements IIMockObject {
    }

    public interface IIMockObject extends IMockObject {}

    public interface IMockObject {}
}
