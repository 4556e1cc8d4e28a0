/*
 * Checks that SerializationUtils.clone returns a distinct but equal object for an array and for a
 * String, and gives back null for null.
 */
package jp.melberen.treno.util;

import org.hamcrest.core.Is;
import org.junit.Assert;
import org.junit.Test;

public class SerializationUtilsTest {

    @Test
    public void testClone() throws Exception {
        Object[] src = { "Foo", 1 };
        Object[] actual = (Object[]) SerializationUtils.clone(src);
        Assert.assertNotSame(src, actual);
        Assert.assertArrayEquals(src, actual);
    }

    @Test
    public void testClone2() throws Exception {
        String src = "this is test";
        String actual = (String) SerializationUtils.clone(src);
        Assert.assertNotSame(src, actual);
        // Deserialization builds a new String, so even an immutable value comes back as a separate
        // instance with equal contents.
        Assert.assertThat(src, Is.is(actual));
    }

    @Test
    public void testClone_IsNull() throws Exception {
        Object[] src = null;
        Object[] actual = (Object[]) SerializationUtils.clone(src);
        Assert.assertNull(actual);
    }
}
