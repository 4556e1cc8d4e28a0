/*
 * Contract for building action descriptors from an action class, with nested contracts for
 * building the result descriptors of one InvokeAction and the bind descriptors of one action
 * method, which an implementation can combine.
 */
package jp.melberen.treno.metadata;

import java.lang.reflect.Method;
import java.util.Collection;

import jp.melberen.treno.annotation.InvokeAction;
import jp.melberen.treno.component.UniqueAddon;

/**
 * Factory of {@link ActionDescriptor}.
 */
public interface ActionDescriptorFactory extends UniqueAddon {

    Collection<ActionDescriptor> createActionDescriptors(Class<?> actionClass);

    interface ResultDescriptorFactory {

        ResultDescriptors createResultDescriptors(Class<?> actionClass, InvokeAction action);
    }

    interface BindDescriptorFactory {

        BindDescriptors createBindDescriptors(Class<?> actionClass, Method method);
    }
}
