/*
 * Checks that ParameterConverter.AutoParameterConverter turns request text into the type a bind
 * descriptor names. Each test fills a MockBindDescriptor with a name, a scope, a target type and
 * sometimes a format pattern. It then makes a new converter, calls convert with the text and the
 * descriptor, and compares the typed result. The cases cover the boxed number types, Boolean,
 * Character, BigDecimal with and without a pattern, Date with and without a pattern, and null text
 * giving null.
 */
package jp.melberen.treno.context;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.melberen.treno.junit.MockBindDescriptor;
import jp.melberen.treno.metadata.Scope;

import org.hamcrest.core.Is;
import org.junit.Assert;
import org.junit.Test;

public class AutoParameterProxyTest {
	/**
	 * Reassigned in every test before use, and JUnit 4 makes a new test instance per method, so no
	 * converter state carries from one test to the next.
	 */
	private ParameterConverter converter;

	@Test
	public void auto_convert_parameter_to_integer() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("number");
		mockBindDesc.setScope(Scope.REQUEST);
		// The descriptor holds the wrapper type Integer.class rather than int.class.
		mockBindDesc.setParameterType(Integer.class);

		converter = new ParameterConverter.AutoParameterConverter();
		// No cast is needed here, so convert is generic in its return type; if the converter built
		// some other type, the ClassCastException would come at this assignment.
		Integer actual = converter.convert("1", mockBindDesc);

		// Is.is(1) boxes to Integer, and Integer.equals compares value and type, so the check
		// fails if the result is any other number type.
		Assert.assertThat(actual, Is.is(1));
	}

	@Test
	public void auto_convert_parameter_to_long() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("number");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Long.class);

		converter = new ParameterConverter.AutoParameterConverter();
		Long actual = converter.convert("1", mockBindDesc);

		Assert.assertThat(actual, Is.is(1L));
	}

	@Test
	public void auto_convert_parameter_to_short() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("number");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Short.class);

		converter = new ParameterConverter.AutoParameterConverter();
		Short actual = converter.convert("1", mockBindDesc);

		// Java has no short literal, so the expected Short is built from the same text.
		Assert.assertThat(actual, Is.is(Short.valueOf("1")));
	}

	@Test
	public void auto_convert_parameter_to_bool() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("number");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Boolean.class);

		converter = new ParameterConverter.AutoParameterConverter();
		Boolean actual = converter.convert("true", mockBindDesc);

		// assertTrue unboxes the result, so a null result throws NullPointerException rather than
		// failing the assertion.
		Assert.assertTrue(actual);
	}

	@Test
	public void auto_convert_parameter_to_float() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("number");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Float.class);

		converter = new ParameterConverter.AutoParameterConverter();
		Float actual = converter.convert("1", mockBindDesc);

		// Text without a decimal point must still parse to the float 1.0.
		Assert.assertThat(actual, Is.is(1F));
	}

	@Test
	public void auto_convert_parameter_to_double() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("age");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Double.class);

		converter = new ParameterConverter.AutoParameterConverter();
		Double actual = converter.convert("30.5", mockBindDesc);

		// 30.5 is exact in binary (61/2), so comparing Doubles for equality is reliable here.
		Assert.assertThat(actual, Is.is(30.5));
	}

	@Test
	public void auto_convert_parameter_to_char() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("number");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Character.class);

		converter = new ParameterConverter.AutoParameterConverter();
		Character actual = converter.convert("1", mockBindDesc);

		// The single-character text becomes the character '1', not the code point 1.
		Assert.assertThat(actual, Is.is('1'));
	}

	@Test
	public void auto_convert_parameter_to_decimal() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("number");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(BigDecimal.class);

		converter = new ParameterConverter.AutoParameterConverter();
		BigDecimal actual = converter.convert("1", mockBindDesc);

		// BigDecimal.equals also compares scale, so "1" must come back with scale 0; a result of
		// 1.0 would not equal BigDecimal.ONE.
		Assert.assertThat(actual, Is.is(BigDecimal.ONE));
	}

	@Test
	public void auto_convert_parameter_to_formatted_decimal() {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("number");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(BigDecimal.class);
		// A DecimalFormat pattern with a grouping separator, which lets the text carry commas
		// between thousands.
		mockBindDesc.setFormat("#,##0");

		converter = new ParameterConverter.AutoParameterConverter();
		BigDecimal actual = converter.convert("1,000,000", mockBindDesc);

		// Expected value has scale 0, so the grouped text "1,000,000" must give a whole number
		// with no fraction digits.
		Assert.assertThat(actual, Is.is(new BigDecimal(1_000_000L)));
	}

	@Test
	public void auto_convert_parameter_to_date() throws Exception {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("date");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Date.class);
		mockBindDesc.setFormat("yyyy/MM/dd");

		converter = new ParameterConverter.AutoParameterConverter();
		Date actual = converter.convert("2019/02/01", mockBindDesc);
		// Built with the same pattern and the JVM default time zone, so the test holds only if the
		// converter also parses midnight in that zone.
		Date expected = new SimpleDateFormat("yyyy/MM/dd")
			.parse("2019/02/01");

		Assert.assertThat(actual, Is.is(expected));
	}

	@Test
	public void auto_convert_parameter_to_date_without_format() throws Exception {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("date");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Date.class);

		converter = new ParameterConverter.AutoParameterConverter();
		// With no format set, the text is read in the default pattern.
		Date expected = new SimpleDateFormat("yyyy/MM/dd").parse("2019/02/01");
		// new SimpleDateFormat() uses the locale's short date-and-time pattern. Formatting a
		// midnight value and parsing it back loses nothing, because the seconds are already zero.
		Date actual = converter.convert(new SimpleDateFormat().format(expected), mockBindDesc);

		Assert.assertThat(actual, Is.is(expected));
	}

	@Test
	public void auto_convert_parameter_is_null() throws Exception {
		MockBindDescriptor mockBindDesc = new MockBindDescriptor();
		mockBindDesc.setName("date");
		mockBindDesc.setScope(Scope.REQUEST);
		mockBindDesc.setParameterType(Date.class);
		mockBindDesc.setFormat("yyyy/MM/dd");

		converter = new ParameterConverter.AutoParameterConverter();
		// A pattern is set, so null has to be handled before any parsing happens.
		Date actual = converter.convert(null, mockBindDesc);

		Assert.assertNull(actual);
	}
}
