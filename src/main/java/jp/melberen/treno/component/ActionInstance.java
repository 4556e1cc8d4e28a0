/*
 * Contract for a resolved action: its descriptor, target object and arguments, which Invoker fills
 * through prepereInvoke before reading getPreparedArgs.
 */
package jp.melberen.treno.component;

import java.util.List;

import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.metadata.ActionDescriptor;

public interface ActionInstance {

  ActionDescriptor getActionDescriptor();
  
  Object getInstance();
  
  List<Object> getPreparedArgs();
  
  public void setPreparedArgs(List<Object> args);
  
  void prepereInvoke(RequestValueMapper valueMapper);
}
