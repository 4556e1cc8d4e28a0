/*
 * Pins isEmpty and isNotEmpty as exact opposites over three inputs: a three-element array, a
 * zero-length array, and null, which both methods count as empty instead of throwing.
 */
package jp.melberen.treno.util;

import org.junit.Assert;
import org.junit.Test;

public class ArrayUtilsTest {

    @Test
    public void testIsNotEmpty() {
        Object[] anArray = new String[] { "a", "b", "c" };
        Assert.assertTrue(ArrayUtils.isNotEmpty(anArray));
    }

    @Test
    public void testIsNotEmpty_EmptyArray() {
        Object[] anArray = new Object[]{};
        Assert.assertFalse(ArrayUtils.isNotEmpty(anArray));
    }

    @Test
    public void testIsNotEmpty_NullArray() {
        Object[] anArray = null;
        Assert.assertFalse(ArrayUtils.isNotEmpty(anArray));
    }

    @Test
    public void testIsEmpty() {
        Object[] anArray = new String[] { "a", "b", "c" };
        Assert.assertFalse(ArrayUtils.isEmpty(anArray));
    }

    @Test
    public void testIsEmpty_EmptyArray() {
        Object[] anArray = new Object[]{};
        Assert.assertTrue(ArrayUtils.isEmpty(anArray));
    }

    @Test
    public void testIsEmpty_NullArray() {
        Object[] anArray = null;
        Assert.assertTrue(ArrayUtils.isEmpty(anArray));
    }
}
