package jp.melberen.treno.component;

import java.util.ArrayList;
import java.util.List;

import jp.melberen.treno.context.RequestValueMapper;
import jp.melberen.treno.metadata.ActionDescriptor;

/**
 * Holds an action object and its descriptor for one request. The prepared args start empty, for an
 * action without parameters.
 */
public class SimpleActionInstance implements ActionInstance {

  private final ActionDescriptor actionDescriptor;
  private final Object instance;
  private List<Object> preparedArgs = new ArrayList<>();

  public SimpleActionInstance(ActionDescriptor actionDescriptor, Object instance) {
    this.actionDescriptor = actionDescriptor;
    this.instance = instance;
  }

  @Override
  public ActionDescriptor getActionDescriptor() {
    return actionDescriptor;
  }

  @Override
  public Object getInstance() {
    return instance;
  }

  @Override
  public List<Object> getPreparedArgs() {
    return preparedArgs;
  }

  @Override
  public void setPreparedArgs(List<Object> args) {
    this.preparedArgs = args;
  }

  /**
   * Maps the request's values into the action, which prepares the args.
   */
  @Override
  public void prepereInvoke(RequestValueMapper valueMapper) {
    valueMapper.map(this);
  }
}
