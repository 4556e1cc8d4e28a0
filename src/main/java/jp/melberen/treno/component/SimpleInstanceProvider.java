package jp.melberen.treno.component;

import jp.melberen.treno.util.ReflectionUtils;

/**
 * Get a new instance using the default constructor.
 * When you use a parameterless object in the component
 * to get a new instance every time use it.
 */
public class SimpleInstanceProvider implements InstanceProvider {

  /**
   * Get a new instance using the default constructor.
   * 
   * @param clazz a new instance class
   * @return a new instance of the clazz
   */
  @Override
  public <T> T resolveInstance(Class<T> clazz) {
    // Each call produces a new object, so nothing resolved through this provider is shared between
    // callers.
    return ReflectionUtils.getInstanceSilently(clazz);
  }
  
}
