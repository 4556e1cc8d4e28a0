/*
 * Runs one action call. First, prepereInvoke lets the action instance build its arguments from the
 * request value mapper. Then the descriptor's method is invoked reflectively on the instance, and
 * its return value, as a string, becomes the status of an InvocationResult.
 */
package jp.melberen.treno.component;

import java.util.List;

import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.exception.ActionInvocationException;
import jp.melberen.treno.metadata.ActionDescriptor;
import jp.melberen.treno.result.InvocationResult;
import jp.melberen.treno.util.ReflectionUtils;

public class Invoker {

  private final ActionInstance actionInstance;
  private final RequestValueMapper valueMapper;

  public Invoker(ActionInstance actionInstance, RequestValueMapper valueMapper) {
    this.actionInstance = actionInstance;
    this.valueMapper = valueMapper;
  }

  /**
   * Action invocation.
   *
   * <p>Pass the instance of Action and RequestContext.
   * Response results in a Result object.</p>
   *
   * @return invocation result
   */
  public InvocationResult invoke() throws ActionInvocationException {
    actionInstance.prepereInvoke(valueMapper);
    String status = actionInvoke(actionInstance);
    return new InvocationResult(status, actionInstance);
  }

  private String actionInvoke(ActionInstance instance) {
    Object obj = null;
    ActionDescriptor actionDescriptor = instance.getActionDescriptor();
    try {
      List<Object> args = instance.getPreparedArgs();
      obj = ReflectionUtils.invokeMethod(
          instance.getInstance(),
          actionDescriptor.getActionMethod(),
          args.toArray(new Object[args.size()]));
    } catch(Exception e) {
      // Any exception from the reflective call is wrapped together with the descriptor; when it
      // carries a cause, that cause is wrapped instead, unwrapping one level.
      if (e.getCause() != null) {
        throw new ActionInvocationException(e.getCause(), actionDescriptor);        
      } else {
        throw new ActionInvocationException(e, actionDescriptor);
      }
    }
    // String.valueOf turns a null or void return into the status "null" rather than throwing.
    return String.valueOf(obj);
  }
}
