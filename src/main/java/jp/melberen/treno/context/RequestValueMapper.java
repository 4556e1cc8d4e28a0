package jp.melberen.treno.context;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import jp.melberen.treno.component.ActionInstance;
import jp.melberen.treno.metadata.Scope;

/**
 *
 * Defines maps request to action instance and action instance to response.
 *
 */
public interface RequestValueMapper {

	/**
	 *
	 * Checks request supported or not.
	 *
	 * @param request HTTP servlet request.
	 * @return {@code true} if supports this request, otherwise {@code false}.
	 */
	boolean requestSupported(HttpServletRequest request);

	/**
	 *
	 * Gets value by name and scope.
	 *
	 * @param scope %Scope.
	 * @param name Parameter name to get.
	 * @return Value of the name within the scope, or {@code null}.
	 */
	Object get(Scope scope, String name);

	/**
	 * Gets all value by scope.
	 *
	 * @param scope %Scope.
	 * @return Map includes all value within specified scope.
	 */
	Map<?, ?> getAll(Scope scope);

	/**
	 *
	 * Puts object value newly within the specified scope.
	 *
	 * @param name Name of parameter.
	 * @param value Value of parameter.
	 * @param scope %Scope of value.
	 */
	void put(String name, Object value, Scope scope);

	/**
	 *
	 * Map request value to action instance.
	 *
	 * @param instance %Action instance collects target properties to bind.
	 */
	void map(ActionInstance instance);

	/**
	 *
	 * Unmap action instance to request.
	 *
	 * @param instance %Action instance collects target properties to unbind
	 */
	void unmap(ActionInstance instance);

	/**
	 *
	 * Gives all parameter converters.
	 *
	 * @return Parameter converters.
	 */
	ParameterConverters getParameterConverters();

	/**
	 *
	 * Sets parameter converters.
	 *
	 * @param converters Parameter converters.
	 */
	void setParameterConverters(ParameterConverters converters);
}
