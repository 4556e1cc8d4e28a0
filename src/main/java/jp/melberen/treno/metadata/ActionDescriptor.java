package jp.melberen.treno.metadata;

import java.io.Serializable;

/**
 * Describes one action: its mapped path, method, binds and results. The factory in this package
 * fills the fields.
 */
public class ActionDescriptor implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;

    protected MappedPath mappedPath;
    protected ActionMethod actionMethod;
    protected BindDescriptors bindDescriptors;
    protected ResultDescriptors resultDescriptors;

    public MappedPath getMappedPath() { return mappedPath; }
    public ActionMethod getActionMethod() { return actionMethod; }
    public BindDescriptors getBindDescriptors() { return bindDescriptors; }
    public ResultDescriptors getResultDescriptors() { return resultDescriptors; }

    /**
     * The action method, found by its name and argument types.
     */
    public static class ActionMethod implements Serializable {
        /** serialVersionUID */
        private static final long serialVersionUID = 1L;

        protected Class<?> actionClass;
        protected String methodName;
        protected Class<?>[] argumentTypes;

        public Class<?> getActionClass() { return actionClass; }
        public String getMethodName() { return methodName; }
        public Class<?>[] getArgumentTypes() { return argumentTypes; }
    }
}
