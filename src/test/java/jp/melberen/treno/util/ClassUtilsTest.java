/*
 * Exercises the Silentry lookups of ClassUtils against this test class and ManyActionContains; a
 * failed lookup gives null instead of an exception, and only a null class name still throws
 * NullPointerException.
 */
package jp.melberen.treno.util;

import java.lang.reflect.Method;

import jp.melberen.treno.test.ManyActionContains;

import org.hamcrest.core.Is;
import org.junit.Assert;
import org.junit.Test;

public class ClassUtilsTest {

    @Test
    public void testForNameSilentry() {
        Class<?> actual = ClassUtils.forNameSilentry(ClassUtilsTest.class.getCanonicalName());
        // For this top-level class the canonical name equals the binary name, so forNameSilentry
        // loads the same class back.
        Assert.assertThat(actual.getCanonicalName(), Is.is(this.getClass().getCanonicalName()));
    }

    @Test
    public void testForNameSilentry_NotAviableClass() {
        Class<?> actual = ClassUtils.forNameSilentry("jp.melberen.not.exists.Class");
        Assert.assertNull(actual);
    }

    @Test(expected = NullPointerException.class)
    public void testForNameSilentry_NullClass() {
        // A null name is not caught like an unknown one; the test passes only if
        // NullPointerException escapes.
        ClassUtils.forNameSilentry(null);
    }

    @Test
    public void testNewInstanceSilentry() {
        Assert.assertNotNull(ClassUtils.newInstanceSilentry(ManyActionContains.class, new Object[0]));
    }

    @Test
    public void testNewInstanceSilentry_NullArgs() {
        // A null argument array is accepted like an empty one and reaches the default no-argument
        // constructor of ManyActionContains.
        Assert.assertNotNull(ClassUtils.newInstanceSilentry(ManyActionContains.class, null));
    }

    @Test
    public void testReadMethodSilentry() {
        Method readMethod = ClassUtils.getReadMethodSilentry(ManyActionContains.class, "user");
        Assert.assertThat(readMethod.getName(), Is.is("getUser"));
    }

    @Test
    public void testReadMethodSilentry_NoSuchNamedMethod() {
        Method readMethod = ClassUtils.getReadMethodSilentry(ManyActionContains.class, "foo");
        Assert.assertNull(readMethod);
    }

    @Test
    public void testWriteMethodSilentry() {
        Method readMethod = ClassUtils.getWriteMethodSilentry(ManyActionContains.class, String.class, "user");
        Assert.assertThat(readMethod.getName(), Is.is("setUser"));
    }

    @Test
    public void testWriteMethodSilentry_NoSuchArgument() {
        // With a null parameter type no setter matches, even though setUser(String) exists, so the
        // lookup yields null.
        Method readMethod = ClassUtils.getWriteMethodSilentry(ManyActionContains.class, null, "user");
        Assert.assertNull(readMethod);
    }
}
