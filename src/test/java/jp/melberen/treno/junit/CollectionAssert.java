package jp.melberen.treno.junit;

import java.util.Collection;

import org.junit.Assert;

public class CollectionAssert {

	public CollectionAssert() {
		
	}
	
	/**
	 * Detect an element whose type equals @param{expected} type.
	 * An element that is itself a Class is compared directly.
	 * @param actual 
	 * @param expected
	 */
	public static void assertContainsInstanceOfType(Collection<?> actual, Class<?> expected) {
		// Returns on the first match, so an empty collection always fails. Only the exact type
		// matches; subclasses do not count.
		for(Object obj : actual) {
			// obj Class<?>
			if(expected.equals(obj instanceof Class ? obj : obj.getClass())) {
				return;
			}
		}
		Assert.fail(String.format("actual collection not contains instance of class %s", expected));
	}
	
	/**
	 * Fails at the first class not found. With no classes given, it passes.
	 */
	public static void assertContainsInstanceOfTypes(Collection<?> actual, Class<?>... expectedClasses) {
		for(Class<?> expected : expectedClasses) {
			assertContainsInstanceOfType(actual, expected);
		}
	}
}
