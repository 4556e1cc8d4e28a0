package jp.melberen.treno.component;

import java.lang.annotation.Annotation;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jp.melberen.treno.util.ClassCollector;
import jp.melberen.treno.util.ReflectionUtils;
import jp.melberen.treno.util.ResourceUtils;

/**
 * Finds classes by running every collector over every resource URL of every package. The instance
 * provider is optional.
 */
public class Scanner {

  private Collection<ClassCollector> classCollectors;
  private InstanceProvider instanceProvider;

  public Scanner(
      Collection<ClassCollector> classCollectors,
      InstanceProvider instanceProvider
      ) {
    this(classCollectors);
    this.instanceProvider = instanceProvider;
  }
  
  /**
   * A Scanned built without a provider supports only getClasses.
   */
  public Scanner(
      Collection<ClassCollector> classCollectors
      ) {
    this.classCollectors = classCollectors;
  }
  
  /**
   * Detect the Class in the package specified.
   * 
   * <p>Class matching the specified classCollector.
   * Instantiated detected Class using the instantiation delegate object.
   * 
   * @param packageNames packages
   * @return collected class and detected instances.
   */
  public Scanned scan(Collection<String> packageNames) {
    return scan(packageNames.toArray(new String[packageNames.size()]));
  }

  /**
   * Detect the Class in the package specified.
   * 
   * <p>Class matching the specified classCollector.
   * Instantiated detected Class using the instantiation delegate object.
   * 
   * @param packageNames packages
   * @return collected class and detected instances.
   */
  public Scanned scan(String[] packageNames) {
    Collection<Class<?>> collectedClasses = new ArrayList<>();
    // Nothing is de-duplicated. A class found by two collectors or under two URLs appears twice,
    // and an empty package list gives an empty result.
    for (String packageName : packageNames) {
      for (URL resourceURL : getPackageResources(packageName)) {
        for (ClassCollector collector : classCollectors) {
          collectedClasses.addAll(collector.collect(packageName, resourceURL));
        }
      }
    }
    return new Scanned(collectedClasses, instanceProvider);
  }

  private List<URL> getPackageResources(String packageName) {
    // Converts a package name to a resource path, for example "jp.melberen.treno" to
    // "jp/melberen/treno".
    return ResourceUtils.findResources(packageName.replace('.', '/'));
  }

  /**
   * scan value holder.
   */
  public static class Scanned {

    private Collection<Class<?>> collectedClasses;
    private InstanceProvider instanceProvider;

    protected Scanned(Collection<Class<?>> collectedClasses, InstanceProvider instanceProvider) {
      this(collectedClasses);
      this.instanceProvider = instanceProvider;
    }
    
    protected Scanned(Collection<Class<?>> collectedClasses) {
      this.collectedClasses = collectedClasses;
    }
    
    /**
     * Detected instances filtered by the conditions.
     * 
     * @param condition condition
     * @return detected instances
     */
    public <T> Collection<T> getInstances(Condition<T> condition) {
      List<T> result = new ArrayList<>();
      for (Class<?> clazz : collectedClasses) {
        if (condition.filter(clazz)) {
          // This is an unchecked cast. A null result from the provider is skipped, so a provider
          // can decline a class.
          T instance = instanceProvider.resolveInstance((Class<T>) clazz);
          if (instance != null) {
            result.add(instance);
          }
        }
      }
      return result;
    }
    
    /**
     * Returns the first match in scan order, or null if none matches. Each candidate is resolved
     * before its id is compared, so non-matching ones are instantiated too. Interfaces, and
     * classes that the provider declines with null, are skipped.
     */
    public <T extends UniqueAddon> T getInstance(Condition<T> condition, String id) {
      for (Class<?> clazz : collectedClasses) {
        if (condition.filter(clazz)
            && ReflectionUtils.isImplements(clazz, UniqueAddon.class)
            && !clazz.isInterface()) {
          T unique = (T) instanceProvider.resolveInstance(clazz);
          if (unique != null && unique.getUniqueId().equals(id)) {
            return unique;
          }
        }
      }
      return null;
    }
    
    /**
     * Detected class filtered by the conditions.
     * 
     * <p> when you filter in the Conditions#Implements, instance of filtered is not executed.
     * 
     * @param condition condition
     * @return detected class
     */
    public <T> Collection<Class<?>> getClasses(Condition<T> condition) {
      List<Class<?>> result = new ArrayList<>();
      for (Class<?> clazz : collectedClasses) {
        if (condition.filter(clazz)) {
          result.add(clazz);
        }
      }
      return result;
    }
    
    public static interface Condition <T> {
      boolean filter(Class<?> clazz);
    }
    
    public static class Conditions {

      public static <T extends Annotation> Condition<T> annotateWith(Class<T> annotateWith) {
        return new AnnotateWith<T>(annotateWith);
      }
      
      public static <T> Condition<T> implementsInterface(Class<T> clazz) {
        return new Implements<T>(clazz);
      }
      
      public static <T> Condition<T> extendsClass(Class<T> clazz) {
        return new ExtendsClass<T>(clazz);
      }
    }

    public static class AnnotateWith <T extends Annotation> implements Condition<T> {
      
      private Class<T> annotateWith;
      
      public AnnotateWith(Class<T> annotateClass) {
        this.annotateWith = annotateClass;
      }

      @Override
      public boolean filter(Class<?> clazz) {
        return ReflectionUtils.annotateWith(annotateWith, clazz);
      }
    }
    
    public static class Implements <T> implements Condition<T> {

      private Class<T> implementsIf;
      
      public Implements(Class<T> implementsIf) {
        this.implementsIf = implementsIf;
      }
      
      @Override
      public boolean filter(Class<?> clazz) {
        return ReflectionUtils.isImplements(clazz, implementsIf);
      }
    }
    
    public static class ExtendsClass <T> implements Condition<T> {
      
      private Class<T> extendsIf;
      
      public ExtendsClass(Class<T> extendsIf) {
        this.extendsIf = extendsIf;
      }
      
      @Override
      public boolean filter(Class<?> clazz) {
        // Walks up the superclass chain. With C extends B extends A, extendsClass(A) matches C and
        // B but not A itself. Object, interfaces and primitives never match.
        Class<?> superClass = clazz.getSuperclass();
        if (superClass == null || superClass.equals(Object.class)) {
          return false;
        }
        if (superClass.equals(extendsIf)) {
          return true;
        }
        return filter(superClass);
      }
    }
  }
}
