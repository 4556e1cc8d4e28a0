/*
 * Test double of ResultDescriptor: its setters assign the inherited when, to and result-type
 * fields, so tests can fill in a result descriptor field by field.
 */
package jp.melberen.treno.junit;

import jp.melberen.treno.metadata.ResultDescriptor;
import jp.melberen.treno.result.type.DirectionType;

public class MockResultDescriptor extends ResultDescriptor {

	private static final long serialVersionUID = 1L;

	/* ################################################################################ *
	 * PUBLIC
	 * ################################################################################ */

	public MockResultDescriptor() {
		
	}

	public void setWhen(String when) {
		this.when = when;
	}

	public void setTo(String to) {
		this.to = to;
	}

	/**
	 * The bound limits the stored type to DirectionType implementations such as MockDirectionType.
	 */
	public void setResultType(Class<? extends DirectionType> resultType) {
		this.resultType = resultType;
	}	
}
