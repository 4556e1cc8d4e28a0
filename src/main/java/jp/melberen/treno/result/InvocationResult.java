/*
 * Pairs a status string with the action instance that was invoked; both are set once in the
 * constructor and are only read back through the getters.
 */
package jp.melberen.treno.result;

import jp.melberen.treno.component.ActionInstance;

/**
 * Represents result object.
 */
public class InvocationResult {

    protected String resultStatus;
    protected ActionInstance invokedInstance;

    public InvocationResult(String status, ActionInstance instance) {
        resultStatus = status;
        invokedInstance = instance;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public ActionInstance getInvokedInstance() {
        return invokedInstance;
    }
}
