/*
 * Moves values between servlet request scopes and an action instance. The map method reads each
 * bind descriptor's value from its scope through get, converts it with the converter chosen by the
 * descriptor's converter type, and sets it through a setter or a field. It then calls mapArgs,
 * which collects parameter-bound values as prepared arguments. The unmap method runs the other
 * way, reading getters, fields or the whole instance and writing them out through put. The
 * RESPONSE scope is backed by the responseMap field, which get, put and getAll all use.
 */
package jp.melberen.treno.context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.metadata.BindDescriptor;
import jp.melberen.treno.metadata.BindDescriptor.BindElementType.BindType;
import jp.melberen.treno.metadata.BindDescriptor.BindElementType.FieldBindElement;
import jp.melberen.treno.metadata.BindDescriptor.BindElementType.MethodBindElement;
import jp.melberen.treno.metadata.BindDescriptors;
import jp.melberen.treno.metadata.Scope;
import jp.melberen.treno.util.ReflectionUtils;
import jp.melberen.treno.util.ThreadLocalMap;

/**
 *
 * Basic %RequestValueMapper implementation class.
 *
 */
public class SimpleValueMapper extends AbstractRequestValueMapper {

	/**
	 * Only store for the RESPONSE scope; getAll hands out this same map object, so changes made by
	 * its callers show up in later get calls.
	 */
	private Map<Object, Object> responseMap = new ThreadLocalMap<Object, Object>();

	/**
	 *
	 * Creates %SimpleValueMapper with request context and parameter converters.
	 *
	 * @param request %Request context.
	 * @param converters %Parameter converters.
	 */
	public SimpleValueMapper(RequestContext request, ParameterConverters converters) {
		super(request, converters);
	}

	/**
	 *
	 * {@inheritDoc}
	 *
	 * This mapper doesn't support any request, always returns {@code false}.
	 */
	public boolean requestSupported(HttpServletRequest request) {
		// The request argument is ignored.
		return false;
	}

	/**
	 *
	 * {@inheritDoc}
	 *
	 */
	public Object get(Scope scope, String name) {
		// PARAMETER reads request parameters only and never falls back to attributes.
		if (Scope.PARAMETER == scope) {
			return getRequest().getParameter(name);
		}
		else if (Scope.REQUEST == scope) {
			// A request parameter wins over an attribute of the same name; the attribute is read
			// only when no parameter exists.
			Object value = getRequest().getParameter(name);
			if (value == null) {
				return getRequest().getAttribute(name);
			}
			else {
				return value;
			}
		}
		else if (Scope.SESSION == scope) {
			// Passing false avoids creating a session just to read from it, so with no session the
			// result is null.
			HttpSession session = getRequest().getSession(false);
			if (session == null) {
				return null;
			}
			return session.getAttribute(name);
		}
		else if (Scope.RESPONSE == scope) {
			return responseMap.get(name);
		}
		// Any other scope, including null, yields null.
		return null;
	}

	/**
	 *
	 * {@inheritDoc}
	 *
	 */
	public Map<?, ?> getAll(Scope scope) {
		if (scope == Scope.RESPONSE) {
			return responseMap;
		}
		// Only RESPONSE is backed by a map here; every other scope gives null, not an empty map.
		return null;
	}

	/**
	 *
	 * {@inheritDoc}
	 *
	 */
	public void put(String name, Object value, Scope scope) {
		// PARAMETER is not writable, so put with PARAMETER or any unhandled scope silently does
		// nothing.
		if (Scope.REQUEST == scope) {
			getRequest().setAttribute(name, value);
		}
		else if (Scope.SESSION == scope) {
			// Passing true creates the session if needed, so a session-scoped write is never lost.
			getRequest().getSession(true).setAttribute(name, value);
		}
		else if (Scope.RESPONSE == scope) {
			responseMap.put(name, value);
		}
	}

	/**
	 *
	 * {@inheritDoc}
	 *
	 */
	public void map(ActionInstance instance) {
		List<Object> args = new ArrayList<Object>();
		BindDescriptors bindDescriptors = instance.getActionDescriptor().getBindDescriptors();
		for (BindDescriptor bindDescriptor : bindDescriptors.getAll()) {
			// Each descriptor picks its own converter, and the raw value comes from get for the
			// descriptor's scope and name.
			ParameterConverter converter = getParameterConverters().getParameterConverter(bindDescriptor.getConverterType());
			Object rawValue = get(bindDescriptor.getScope(), bindDescriptor.getName());
			Object value = converter.convert(rawValue, bindDescriptor);
			// METHOD and FIELD descriptors are written onto the instance right away; other bind
			// types are not written here.
			if (bindDescriptor.bindTypeIs(BindType.METHOD)) {
				bindToMethod(instance.getInstance(), bindDescriptor, value);
			}
			else if (bindDescriptor.bindTypeIs(BindType.FIELD)) {
				bindToField(instance.getInstance(), bindDescriptor, value);
			}
			else if (bindDescriptor.bindTypeIs(BindType.PARAMETER)) {
				args.add(converter.convert(get(bindDescriptor.getScope(), bindDescriptor.getName()), bindDescriptor));
			}
		}
		// Runs after every field and setter bind, re-reading and converting parameter-bound values
		// into the instance's prepared arguments.
		mapArgs(instance);
	}

	private void bindToField(Object instance, BindDescriptor bindDescriptor, Object value) {
		FieldBindElement element = (FieldBindElement)bindDescriptor.getBindElementType();
		ReflectionUtils.setValueToField(element.getFieldName(), element.getModefier(), instance, value);
	}

	private void bindToMethod(Object instance, BindDescriptor bindDescriptor, Object value) {
		MethodBindElement element = (MethodBindElement)bindDescriptor.getBindElementType();
		// The setter is looked up by name with one argument type, the descriptor's parameter type.
		ReflectionUtils.invokeMethodSilently(instance, element.getMethodName(), getArgTypes(bindDescriptor), value);
	}

	private Class<?>[] getArgTypes(BindDescriptor bindDescriptor) {
		return new Class<?>[] {
			bindDescriptor.getParameterType()
		};
	}

	/**
	 *
	 * {@inheritDoc}
	 *
	 */
	public void unmap(ActionInstance instance) {
		// Reverses map: METHOD calls a no-argument method, FIELD reads the field, TYPE exports the
		// whole action instance, and other bind types are skipped.
		BindDescriptors bindDescriptors = instance.getActionDescriptor().getBindDescriptors();
		for (BindDescriptor bindDescriptor : bindDescriptors.getAll()) {
			if (bindDescriptor.bindTypeIs(BindType.METHOD)) {
				Object value = getValueViaMethod(instance.getInstance(), (MethodBindElement)bindDescriptor.getBindElementType());
				put(bindDescriptor.getName(), value, bindDescriptor.getScope());
			}
			else if (bindDescriptor.bindTypeIs(BindType.TYPE)) {
				put(bindDescriptor.getName(), instance.getInstance(), bindDescriptor.getScope());
			}
			else if (bindDescriptor.bindTypeIs(BindType.FIELD)) {
				Object value = getValueViaField(instance.getInstance(), (FieldBindElement)bindDescriptor.getBindElementType());
				put(bindDescriptor.getName(), value, bindDescriptor.getScope());
			}
		}
	}

	private Object getValueViaField(Object invokedInstance, FieldBindElement elementType) {
		return ReflectionUtils.getValueViaField(elementType.getFieldName(), elementType.getModefier(), invokedInstance);
	}

	private Object getValueViaMethod(Object invokedInstance, MethodBindElement elementType) {
		// The same method name used as a setter in map is called here with no arguments.
		return ReflectionUtils.invokeMethodSilently(invokedInstance, elementType.getMethodName(), new Class<?>[] {});
	}

	private void mapArgs(ActionInstance instance) {
		Collection<BindDescriptor> parameterDescriptors =
			instance.getActionDescriptor().getBindDescriptors().getParameterBindDescriptors();
		// With no parameter descriptors, the instance's prepared arguments are left untouched
		// rather than set to an empty list.
		if (!parameterDescriptors.isEmpty()) {
			List<Object> args = new ArrayList<Object>();
			ParameterConverters converters = getParameterConverters();
			for (BindDescriptor bindDesc : parameterDescriptors) {
				ParameterConverter converter = converters.getParameterConverter(bindDesc.getConverterType());
				Object argValue = get(bindDesc.getScope(), bindDesc.getName());
				args.add(converter.convert(argValue, bindDesc));
			}
			// Arguments keep the iteration order of getParameterBindDescriptors.
			instance.setPreparedArgs(args);
		}
	}

}
