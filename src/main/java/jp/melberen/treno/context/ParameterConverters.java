package jp.melberen.treno.context;

import java.util.Collection;
import java.util.Map;

import jp.melberen.treno.util.Maps;

/**
 *
 * Registered parameter converters, keyed by their class.
 *
 */
public class ParameterConverters {

	private final Map<Class<?>, ParameterConverter> converterMap = Maps.newLinkedHashMap();

	public ParameterConverters(Collection<ParameterConverter> converters) {
		for (ParameterConverter converter : converters) {
			converterMap.put(converter.getClass(), converter);
		}
	}

	/**
	 *
	 * Gives the registered converter of the class, or {@code null}.
	 *
	 * @param converterType Class that a bind names.
	 * @return Parameter converter.
	 */
	public ParameterConverter getParameterConverter(Class<? extends ParameterConverter> converterType) {
		return converterMap.get(converterType);
	}

}
