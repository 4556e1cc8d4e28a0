/*
 * Lets tests build ActionDescriptor instances by hand: each setter writes straight into a field
 * inherited from the parent class. The nested subclass does the same for ActionMethod, and its
 * instance is then passed to setActionMethod.
 */
package jp.melberen.treno.junit;

import jp.melberen.treno.metadata.ActionDescriptor;
import jp.melberen.treno.metadata.BindDescriptors;
import jp.melberen.treno.metadata.MappedPath;
import jp.melberen.treno.metadata.ResultDescriptors;

public class MockActionDescriptor extends ActionDescriptor {

	private static final long serialVersionUID = 1L;
	
	public void setMappedPath(MappedPath mappedPath) {
		this.mappedPath = mappedPath;
	}
	public void setActionMethod(ActionMethod actionMethod) {
		this.actionMethod = actionMethod;
	}
	public void setBindDescriptors(BindDescriptors bindDescriptors) {
		this.bindDescriptors = bindDescriptors;
	}
	public void setResultDescriptors(ResultDescriptors resultDescriptors) {
		this.resultDescriptors = resultDescriptors;
	}
	public static class MockActionMethod extends ActionMethod {

		private static final long serialVersionUID = 1L;
		public void setMethodName(String methodName) {
			this.methodName = methodName;
		}

		public void setActionClass(Class<?> actionClass) {
			this.actionClass = actionClass;
		}

		/**
		 * The array is stored as given, so later changes by the caller show through.
		 */
		public void setArgumentTypes(Class<?>[] argumentTypes) {
			this.argumentTypes = argumentTypes;
		}
	}

}
