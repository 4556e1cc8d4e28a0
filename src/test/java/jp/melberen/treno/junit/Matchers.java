/*
 * Supplies a Hamcrest matcher that checks a Throwable by its cause, for use in exception
 * assertions.
 */
package jp.melberen.treno.junit;

import org.hamcrest.Description;
import org.hamcrest.Matcher;
import org.junit.internal.matchers.TypeSafeMatcher;

public class Matchers {

	public static Matcher<Throwable> rootCause(final Matcher<?> matcher) {
		
		return new TypeSafeMatcher<Throwable>(){
			public void describeTo(Description description) {
			}
			
			@Override
			public boolean matchesSafely(Throwable item) {
				// Only the immediate cause is tested, one level deep.
				return matcher.matches(item.getCause());
			}
		};
	}
}
