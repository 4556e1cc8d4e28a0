package jp.melberen.treno.context;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import jp.melberen.treno.component.Addon;
import jp.melberen.treno.metadata.BindDescriptor;
import jp.melberen.treno.util.Maps;
import jp.melberen.treno.util.StringUtils;

/**
 *
 * Defines parameter conversion when parameter is set to the target instance.
 *
 */
public interface ParameterConverter extends Addon {

	/**
	 *
	 * Converts parameter using bind description.
	 *
	 * @param <T> Type variable.
	 * @param param Raw parameter.
	 * @param bindDesc %Bind description.
	 * @return Converted parameter.
	 */
	<T> T convert(Object param, BindDescriptor bindDesc);

	/**
	 * Picks a converter by the pair (runtime class of the raw value, descriptor's parameter type).
	 * Only String sources are registered, so any other raw value, or an unregistered target type,
	 * passes through unchanged.
	 */
	public static class AutoParameterConverter implements ParameterConverter {

		private static final Map<ConverterKey, Converter> converterMap;
		static {
			converterMap = Maps.newLinkedHashMap();
			converterMap.put(ConverterKey.get(String.class, Boolean.class), new BooleanConverter());
			converterMap.put(ConverterKey.get(String.class, Character.class), new CharacterConverter());
			converterMap.put(ConverterKey.get(String.class, Float.class), new FloatConverter());
			converterMap.put(ConverterKey.get(String.class, Double.class), new DoubleConverter());
			converterMap.put(ConverterKey.get(String.class, Short.class), new ShortConverter());
			converterMap.put(ConverterKey.get(String.class, Integer.class), new IntConverter());
			converterMap.put(ConverterKey.get(String.class, Long.class), new LongConverter());
			converterMap.put(ConverterKey.get(String.class, BigDecimal.class), new DecimalConverter());
			converterMap.put(ConverterKey.get(String.class, Date.class), new DateConverter());
		}

		public AutoParameterConverter() {
			super();
		}

		public <T> T convert(Object param, BindDescriptor bindDesc) {
			// Null raw values yield null without consulting any converter.
			if (param == null) {
				return null;
			}
			ParameterConverter.Converter converter = getConverter(param.getClass(), bindDesc);
			// The cast is unchecked, so a mismatched pass-through value only fails where the
			// caller uses the result.
			return (T)converter.convert(bindDesc, param);
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		private Converter<?, ?> getConverter(Class<?> fromClass, BindDescriptor bindDesc) {
			// Keys match on exact classes, so a subclass of a registered source or target type
			// finds no entry.
			ConverterKey key = ConverterKey.get(fromClass, bindDesc.getParameterType());
			if (converterMap.containsKey(key)) {
				return converterMap.get(key);
			}
			return new NoneConverter();
		}

	}

	/**
	 *
	 * Defines conversion from specified type to another type.
	 *
	 * @param <F> From type.
	 * @param <T> To type.
	 */
	public static interface Converter<F, T> {

		/**
		 * Converts value of type F to value of type T.
		 *
		 * @param bindDesc %Bind description.
		 * @param from Value of type F.
		 * @return Converted type T.
		 */
		T convert(BindDescriptor bindDesc, F from);

	}

	static class ConverterKey {

		static ConverterKey get(Class<?> from, Class<?> to) {
			return new ConverterKey(from, to);
		}

		private Class<?> from;
		private Class<?> to;

		ConverterKey(Class<?> from, Class<?> to) {
			super();
			this.from = from;
			this.to = to;
		}

		/**
		 * Equal only when both source and target classes are equal; hashCode stays consistent with
		 * this.
		 */
		public boolean equals(Object other) {
			if (other instanceof ConverterKey) {
				ConverterKey otherKey = (ConverterKey)other;
				return otherKey.from.equals(from) && otherKey.to.equals(to);
			}
			return false;
		}

		public int hashCode() {
			return from.hashCode() & to.hashCode();
		}

		public String toString() {
			return from.getCanonicalName() + "_to_" + to.getCanonicalName();
		}
	}

	/**
	 *
	 * Basic Converter implementation. Method {@link NoneConverter#convert} will returns the value of specified type.
	 *
	 * @param <F> From type.
	 * @param <T> To type.
	 */
	public static class NoneConverter<F, T> implements Converter<F, T> {

		public T convert(BindDescriptor bindDesc, F from) {
			return (T)from;
		}

	}

	/**
	 *
	 * Basic Converter implementation. Method {@link StringToConverter#convert} will takes string value to convert later.
	 *
	 * @param <T> To type.
	 */
	public static abstract class StringToConverter<T> extends NoneConverter<String, T> {
	}

	static class BooleanConverter extends StringToConverter<Boolean> {

		@Override
		public Boolean convert(BindDescriptor bindDesc, String from) {
			// Anything but "true", ignoring case, becomes false.
			return Boolean.valueOf(from);
		}

	}

	static class ShortConverter extends StringToConverter<Short> {

		@Override
		public Short convert(BindDescriptor bindDesc, String from) {
			// Throws NumberFormatException for non-numeric or out-of-range text, e.g. "40000"
			// exceeds Short's 32767.
			return Short.valueOf(from);
		}

	}

	static class FloatConverter extends StringToConverter<Float> {

		@Override
		public Float convert(BindDescriptor bindDesc, String from) {
			return Float.valueOf(from);
		}

	}

	static class DoubleConverter extends StringToConverter<Double> {

		@Override
		public Double convert(BindDescriptor bindDesc, String from) {
			return Double.valueOf(from);
		}

	}

	static class CharacterConverter extends StringToConverter<Character> {

		@Override
		public Character convert(BindDescriptor bindDesc, String from) {
			// Empty text gives null; otherwise only the first char is kept, so "abc" becomes 'a'.
			if (StringUtils.isEmpty(from)) {
				return null;
			}
			return from.toCharArray()[0];
		}

	}

	static class IntConverter extends StringToConverter<Integer> {

		@Override
		public Integer convert(BindDescriptor bindDesc, String from) {
			return Integer.valueOf(from);
		}

	}

	static class LongConverter extends StringToConverter<Long> {

		@Override
		public Long convert(BindDescriptor bindDesc, String from) {
			return Long.valueOf(from);
		}

	}

	static class DecimalConverter extends StringToConverter<BigDecimal> {

		@Override
		public BigDecimal convert(BindDescriptor bindDesc, String from) {
			String format;
			// With a format, text is parsed by DecimalFormat into a BigDecimal, e.g. pattern
			// "#,##0.00" reads "1,234.5" as 1234.5. Text that fails to parse falls back to the
			// plain BigDecimal constructor, which throws NumberFormatException if that also fails.
			if (StringUtils.isNotEmpty(format = bindDesc.getFormat())) {
				DecimalFormat formatter = new DecimalFormat(format);
				formatter.setParseBigDecimal(true);
				try {
					return (BigDecimal)formatter.parse(from);
				}
				catch (ParseException pe) {
					return new BigDecimal(from);
				}
			}
			return new BigDecimal(from);
		}

	}

	static class DateConverter extends StringToConverter<Date> {

		@Override
		public Date convert(BindDescriptor bindDesc, String from) {
			String format = bindDesc.getFormat();
			try {
				// Unparseable text yields null instead of an exception. Without a format the
				// default pattern is used.
				return (StringUtils.isNotEmpty(format) ? new SimpleDateFormat(format) : new SimpleDateFormat()).parse(from);
			}
			catch (ParseException pe) {
			}
			return null;
		}
	}
}
