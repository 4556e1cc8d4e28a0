/*
 * Checks what SimpleExceptionTreat.acceptThrowable throws. A plain IllegalArgumentException comes
 * back as a RenoException that the root-cause matcher accepts. The framework's own exception types
 * are rethrown with their own type.
 */
package jp.melberen.treno.exception;

import jp.melberen.treno.junit.Matchers;

import org.hamcrest.core.Is;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExpectedException;

public class SimpleExceptionTreatTest {
	/**
	 * The rule must be public, and expectations are set before the throwing call, because no line
	 * after that call runs.
	 */
	@Rule
	public ExpectedException thrown = ExpectedException.none();

	private ExceptionTreat treat;

	@Test
	public void rethrow_simply() throws Exception {
		thrown.expect(RenoException.class);
		// Both expectations must hold at once: the type check and the root-cause matcher on the
		// same thrown exception.
		thrown.expect(Matchers.rootCause(Is.is(IllegalArgumentException.class)));

		treat = new SimpleExceptionTreat();
		treat.acceptThrowable(new IllegalArgumentException());
	}

	@Test
	public void rethrow_childlen_of_reno_exception() throws Exception {
		thrown.expect(AssertionFailedException.class);

		treat = new SimpleExceptionTreat();
		treat.acceptThrowable(new AssertionFailedException("foo"));
	}

	@Test
	public void rethrow_action_definition_exception() throws Exception {
		// Logging reads the message, which comes from the definition exception's own key.
		thrown.expect(DuplicateActionRegistrationException.class);

		treat = new SimpleExceptionTreat();
		treat.acceptThrowable(new DuplicateActionRegistrationException());
	}
}
