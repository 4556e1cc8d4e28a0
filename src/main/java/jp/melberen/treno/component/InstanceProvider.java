package jp.melberen.treno.component;

/**
 * Represents a class that resolves the instance.
 */
public interface InstanceProvider {
  
  /**
   * Get the instance of the class to be discover.
   * 
   * @param clazz resolve instances Class
   * @return resolved instance
   */
  <T> T resolveInstance(Class<T> clazz);
}
