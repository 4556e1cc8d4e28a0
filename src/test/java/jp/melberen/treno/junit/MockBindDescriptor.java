/*
 * Test double of BindDescriptor: public setters assign the inherited fields directly, letting a
 * test fill in any subset in any order.
 */
package jp.melberen.treno.junit;

import jp.melberen.treno.metadata.BindDescriptor;
import jp.melberen.treno.metadata.Scope;

public class MockBindDescriptor extends BindDescriptor {

	private static final long serialVersionUID = 1L;

	/* ################################################################################ *
	 * PUBLIC
	 * ################################################################################ */
	
	public MockBindDescriptor() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParameterType(Class<?> parameterType) {
		this.parameterType = parameterType;
	}

	/**
	 * Unimported, so BindElementType resolves as a member type of BindDescriptor or its
	 * supertypes.
	 */
	public void setBindElementType(BindElementType bindElementType) {
		this.bindElementType = bindElementType;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
