/*
 * Checks that BindDescriptor.bindTypeIs answers from the kind reported by getBindElementType.
 * Anonymous subclasses override only getBindElementType, returning an element whose getType is
 * fixed, so the outcome depends only on comparing that kind with the argument.
 */
package jp.melberen.treno.metadata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.melberen.treno.metadata.BindDescriptor.BindElementType.BindType;

import org.junit.Test;

/**
 * BindDescriptorTest.
 *
 */
public class BindDescriptorTest {

    /**
     * バインド記述子でバインド要素タイプがパラメータの場合.
     */
    @Test
    public void bind_element_type_is_parameter() {
        // The element returned here reports PARAMETER, the same kind that is asked about below.
        final BindDescriptor desc = new BindDescriptor() {

            @Override
            public BindElementType getBindElementType() {
                return new BindElementType() {
                    @Override
                    public BindType getType() {
                        return BindType.PARAMETER;
                    }
                };
            }
        };
        // PARAMETER compared with PARAMETER must give true.
        assertTrue(desc.bindTypeIs(BindType.PARAMETER));
    }

    /**
     * バインド記述子でバインド要素タイプがパラメータ以外の場合.
     */
    @Test
    public void bind_element_type_is_not_parameter() {
        final BindDescriptor desc = new BindDescriptor() {

            @Override
            public BindElementType getBindElementType() {
                return new BindElementType() {
                    @Override
                    public BindType getType() {
                        return BindType.METHOD;
                    }
                };
            }
        };
        // The element reports METHOD, so asking for PARAMETER must give false.
        assertFalse(desc.bindTypeIs(BindType.PARAMETER));
    }
}
