package jp.melberen.treno.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so action methods can be found reflectively. path has no default and must be
 * given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InvokeAction {

  /**
   * path name that Action correspond.
   * It is required.
   */
  String path();
  
  /**
   * Empty when omitted.
   */
  Direction[] directions() default {};
}
